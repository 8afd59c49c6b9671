/*
 * Suggestions come in through addAll, which drops a null collection. Each row starts from the view
 * ArrayAdapter makes from the platform's one-line layout. getView then swaps that row's text for a
 * SpannableString carrying one bold StyleSpan per emphasized range.
 */
package com.zenriza.pages.searchpage;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.Collection;

/**
 * Lists search suggestions under the search box, with each emphasized range of the display text
 * in bold.
 */
public class SearchSuggestionsAdapter extends ArrayAdapter<SearchSuggestionInterface> {

    public SearchSuggestionsAdapter(Context context) {
        // simple_list_item_1 is a single TextView, which the cast in getView relies on.
        super(context, android.R.layout.simple_list_item_1);
    }

    /**
     * A view model without suggestions hands in null, which leaves the list empty.
     */
    @Override
    public void addAll(Collection<? extends SearchSuggestionInterface> collection) {
        if (collection != null) super.addAll(collection);
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        // The superclass fills the row with the item's toString; setText below replaces it.
        TextView view = (TextView) super.getView(position, convertView, parent);
        SearchSuggestionInterface suggestion = getItem(position);
        // A null display text becomes empty, so every range below is clamped to length 0.
        String text = suggestion.getDisplayText() == null ? "" : suggestion.getDisplayText();
        SpannableString spannable = new SpannableString(text);
        if (suggestion.getDisplayTextEmphasizedRangesInterface() != null) {
            for (DisplayTextEmphasizedRangesInterface range : suggestion.getDisplayTextEmphasizedRangesInterface()) {
                // Both ends are clamped into the text. For "knit" (length 4), a range of -2..10
                // becomes 0..4, and 6..3 becomes 4..4, an empty span, so setSpan never gets an
                // index outside the text.
                int start = Math.max(0, Math.min(range.getStart(), text.length()));
                int end = Math.max(start, Math.min(range.getEnd(), text.length()));
                spannable.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        view.setText(spannable);
        return view;
    }
}
