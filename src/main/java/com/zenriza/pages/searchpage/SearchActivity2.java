/*
 * Abstract activity that builds a search action view in the options menu and routes input through
 * two hooks: typed text changes go to suggestions, while submitted queries and clicked suggestions
 * go to search. Both hooks only log here and are public, so subclasses can override them. Submit,
 * suggestion click and any focus change each collapse the search item.
 */
package com.zenriza.pages.searchpage;

import android.app.SearchManager;
import android.database.MatrixCursor;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SearchView;
import android.text.InputFilter;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import com.zenriza.pages.R;

public abstract class SearchActivity2 extends AppCompatActivity
{
    private static final String TAG = SearchActivity2.class.getSimpleName();

    /**
     * Both values are public, mutable statics read only when the menu is built, so changing them
     * affects menus created afterwards.
     */
    public static String SEARCH_HINT = "Search Stuff!";
    public static int MAX_SEARCH_QUERY_LENGTH = 50;

    @Override
    public boolean onCreateOptionsMenu( final Menu menu )
    {
        getMenuInflater().inflate( R.menu.search_menu2, menu );

        // Search.
        final SearchManager searchManager = (SearchManager) getSystemService( SEARCH_SERVICE );

        // Set up the search view.
        final SearchView searchView = (SearchView)menu.findItem( R.id.menu_search ).getActionView();

        searchView.setQueryHint( SEARCH_HINT );
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));

        // Set up filters for the text view (length).
        TextView searchText = (TextView) searchView.findViewById( R.id.search_src_text );
        // The LengthFilter caps typed text, at 50 characters with the default.
        searchText.setFilters( new InputFilter[]{ new InputFilter.LengthFilter( MAX_SEARCH_QUERY_LENGTH ) } );
        searchView.setOnQueryTextFocusChangeListener( new View.OnFocusChangeListener()
        {
            @Override
            public void onFocusChange( View view, boolean b )
            {
                // The focus flag is ignored, so gaining focus collapses the item just as losing it
                // does.
                menu.findItem( R.id.menu_search ).collapseActionView();
            }
        });

        // Listen for any user initiated searches.
        searchView.setOnQueryTextListener( new SearchView.OnQueryTextListener()
        {
            @Override
            public boolean onQueryTextSubmit( String s )
            {
                menu.findItem(R.id.menu_search).collapseActionView();
                // Search!!
                searchView.setSuggestionsAdapter(null);
                search( s );

                return true;
            }

            @Override
            public boolean onQueryTextChange( String s )
            {
                // Suggestions!!
                suggestions( s );
                // Returning true marks the change as handled by this listener.
                return true;
            }
        });

        // Search with the clicked suggestion
        searchView.setOnSuggestionListener( new SearchView.OnSuggestionListener()
        {
            @Override
            public boolean onSuggestionSelect( int i )
            {
                // Returning false leaves selection handling to the SearchView.
                return false;
            }

            @Override
            public boolean onSuggestionClick( int i )
            {
                menu.findItem( R.id.menu_search ).collapseActionView();
                // The cast requires the adapter's cursor to be a MatrixCursor; it is read here,
                // before the adapter is set to null below.
                MatrixCursor cursor = (MatrixCursor) searchView.getSuggestionsAdapter().getCursor();
                cursor.moveToPosition( i );

                // The text is read by column name, so the cursor must have a suggest_text_1
                // column.
                String strSuggestionText = cursor.getString(cursor.getColumnIndex("suggest_text_1"));
                int retVal = cursor.getInt(cursor.getColumnIndex("_id")); // id

                searchView.setSuggestionsAdapter( null );
                search( strSuggestionText );

                return true;
            }
        });

        return true;
    }

    public void suggestions( String s )
    {
        Log.d( TAG, "suggestions=" + s );
    }

    public void search( String s )
    {
        Log.d( TAG, "query=" + s );
    }


}
