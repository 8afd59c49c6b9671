/*
 * Abstract base fragment that puts a SearchView in the options menu, limits queries to
 * MAX_SEARCH_QUERY_LENGTH characters, and turns user actions into calls to two hooks. A submit, a
 * suggestion tap, or a focus change while the field is empty calls search(); each text change
 * calls suggestions(). Here both hooks only log, so subclasses override them to do real work. The
 * hint is held in a static field, so all instances share it.
 */
package com.zenriza.pages.searchpage;

import android.app.SearchManager;
import android.content.Context;
import android.database.MatrixCursor;
import android.provider.BaseColumns;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.SearchView;
import android.text.InputFilter;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.zenriza.pages.R;
import com.zenriza.utils.utility_craftsy_svg.SVGSearch;

public abstract class SearchFragment2 extends Fragment {
    private final static String TAG = "SearchFragment2";

    /**
     * Enforced by an InputFilter.LengthFilter on the SearchView's text field, so typing stops at
     * 50 characters.
     */
    static public final int MAX_SEARCH_QUERY_LENGTH = 50;

    /**
     * Static, so setsearchHint changes the hint for every instance; it is read only when the menu
     * is built.
     */
    static public String searchHint = "Search Stuff!";

     @Override
    public void onCreateOptionsMenu(final Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.search_menu2, menu);

        // The menu is inflated first, so it exists even when there is no activity to configure it
        // with.
        if(getActivity() == null) {
            return;
        }

        final MenuItem searchItem = menu.findItem(R.id.menu_search);
        searchItem.setIcon(SVGSearch.getTintedDrawable(64, ContextCompat.getColor(getActivity(),R.color.white)));

        SearchManager searchManager = (SearchManager) getActivity().getSystemService(Context.SEARCH_SERVICE);
        final SearchView searchView = (SearchView)menu.findItem(R.id.menu_search).getActionView();
        searchView.setQueryHint(getSearchHint());
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getActivity().getComponentName()));

        TextView searchText = (TextView)searchView.findViewById(R.id.search_src_text);
        searchText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_SEARCH_QUERY_LENGTH)});

        searchView.setOnQueryTextFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
			 	// Runs on both gaining and losing focus; an empty query reports search("") and the
			 	// item collapses either way.
			 	if(searchView.getQuery().length() <= 0){
		  			search("");
			 	}
                menu.findItem(R.id.menu_search).collapseActionView();
			} 
		});
		
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            // Called when submit button is pressed in keyboard popup
            public boolean onQueryTextSubmit(String query) {
                menu.findItem(R.id.menu_search).collapseActionView();
                // Detaches the suggestions adapter before the hook runs, so stale suggestions are
                // not shown.
                searchView.setSuggestionsAdapter(null);
				search(query);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                suggestions(newText);
                return true;
            }
        });
        
		searchView.setOnSuggestionListener(new SearchView.OnSuggestionListener() {
			  @Override
			  public boolean onSuggestionClick(int position) {
                  menu.findItem(R.id.menu_search).collapseActionView();

		          // Assumes the suggestions adapter holds a MatrixCursor and reads the query text
		          // from its SUGGEST_COLUMN_TEXT_1 column at the tapped position.
		          MatrixCursor c = (MatrixCursor)searchView.getSuggestionsAdapter().getCursor();
		          c.moveToPosition(position);
		          String query = c.getString(c.getColumnIndex(SearchManager.SUGGEST_COLUMN_TEXT_1));
		          int id = c.getInt(c.getColumnIndex(BaseColumns._ID));
		          searchView.setSuggestionsAdapter(null);
		          search(query);
			      
				  return true;
			  }
			  @Override
			  public boolean onSuggestionSelect(int position) {
				  // Returning false leaves the default handling of keyboard highlighting of
				  // suggestions in place.
				  return false;
			  }
		});
    }

    public void suggestions(String query){
        Log.d(TAG, "suggestions=" + query);
    }

    public void search(String query){
        Log.d(TAG, "query=" + query);
    }

    public void setsearchHint(String searchHint_){
        searchHint = searchHint_;
    }

    public String getSearchHint(){
        return searchHint;
    }

}
