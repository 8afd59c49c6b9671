/*
 * Shows the home categories in a grid under a "Browse Craft Categories" header. Categories flow
 * from setHomeCategories into the adapter, which builds a card per item. A tap looks the category
 * up in the adapter by position and passes it to the public listener.
 */
package com.zenriza.pages.home_page;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.zenriza.atoms.atom_text_label.TextLabelAtom;
import com.zenriza.pages.R;
import com.zenriza.utils.loginchecker.HomeCategory;

import in.srain.cube.views.GridViewWithHeaderAndFooter;

public class HomePageView extends LinearLayout {
    GridViewWithHeaderAndFooter theGrid;
    HomePageViewAdapter adapter;

    /**
     * Must be assigned before the user taps a category, since the click handler calls it without a
     * null check.
     */
    public HomePageViewListener listener;

    public void setHomeCategories(HomeCategory[] homeCategories) {
        // Callable only after a constructor has run, since init creates the adapter.
        adapter.setCategories(homeCategories);
    }

    public HomePageView(Context context) {
        super(context);
        init(null);
    }

    public HomePageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public HomePageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public HomePageView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        inflate(getContext(), R.layout.home_page_view, this);
        this.theGrid = (GridViewWithHeaderAndFooter)this.findViewById(R.id.theGrid);
        this.adapter = new HomePageViewAdapter(this.getContext());

        // Built in code rather than inflated, then added as a grid header before the adapter is
        // set.
        TextLabelAtom textLabelAtom = new TextLabelAtom(this.getContext());
        textLabelAtom.setStyle(TextLabelAtom.Style.Paragraph);
        textLabelAtom.setAlternateTextColor(TextLabelAtom.AlternateTextColor.Brand);
        textLabelAtom.setText("Browse Craft Categories");
        theGrid.addHeaderView(textLabelAtom);

        theGrid.setAdapter(adapter);
        theGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped position goes straight into getHomeCategory.
                HomePageView.this.listener.goToCategory(HomePageView.this.adapter.getHomeCategory(position));
            }
        });
    }
}
