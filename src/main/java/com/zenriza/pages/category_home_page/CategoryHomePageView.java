/*
 * Page view that shows a HomeCategory as a grid of cards and reports taps as routes. init inflates
 * the layout, creates the adapter and binds it to the grid. setCategory hands new data to the
 * adapter, and the item click handler asks that adapter for the route at the tapped position
 * before passing it to the public listener. The listener is dereferenced without a check, so it
 * has to be assigned before a card that carries a route is tapped.
 */
package com.zenriza.pages.category_home_page;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.zenriza.pages.R;
import com.zenriza.utils.loginchecker.HomeCategory;
import com.zenriza.utils.loginchecker.Route;

import in.srain.cube.views.GridViewWithHeaderAndFooter;

public class CategoryHomePageView extends LinearLayout{
    CategoryHomePageViewAdapter adapter;
    GridViewWithHeaderAndFooter theGrid;
    /**
     * Receives goToRoute for taps on cards that resolve to a route.
     */
    public CategoryHomePageViewListener listener;

    public void setCategory(HomeCategory category){
        // The adapter notifies the grid itself, so the cards rebuild without further calls here.
        this.adapter.setCategory(category);
    }

    public CategoryHomePageView(Context context) {
        super(context);
        init(null);
    }

    public CategoryHomePageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public CategoryHomePageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    @TargetApi(21)
    public CategoryHomePageView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        inflate(getContext(), R.layout.category_home_page, this);
        theGrid = (GridViewWithHeaderAndFooter)findViewById(R.id.theGrid);

        adapter = new CategoryHomePageViewAdapter(getContext());
        theGrid.setAdapter(adapter);
        theGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The spacer slot between primary and secondary cards yields null, so tapping it
                // does nothing.
                Route clickedRoute = adapter.getRoute(position);
                if(clickedRoute != null) {
                    listener.goToRoute(clickedRoute);
                }
            }
        });
    }
}
