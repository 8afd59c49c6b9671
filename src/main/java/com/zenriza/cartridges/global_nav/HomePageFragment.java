/*
 * Shows LoginChecker's home categories in a grid under a text header. A tapped category is passed
 * to a listener that GlobalNavActivity supplies when the fragment attaches to it. The
 * page-selection and update callbacks do nothing here.
 */
package com.zenriza.cartridges.global_nav;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.zenriza.atoms.atom_text_label.TextLabelAtom;
import com.zenriza.pages.R;
import com.zenriza.pages.globalnavinterface.GlobalNavPageChange;
import com.zenriza.pages.home_page.HomePageViewAdapter;
import com.zenriza.pages.home_page.HomePageViewListener;
import com.zenriza.utils.loginchecker.HomeCategory;
import com.zenriza.utils.loginchecker.LoginChecker;

import in.srain.cube.views.GridViewWithHeaderAndFooter;

public class HomePageFragment extends Fragment implements GlobalNavPageChange {

    HomePageViewAdapter adapter;
    GridViewWithHeaderAndFooter theGrid;
    private HomeCategory[] homeCategories;
    private View view;

    /**
     * Set in onAttach only when the host is a GlobalNavActivity; if the host is anything else, it
     * stays null unless assigned from outside.
     */
    public HomePageViewListener listener;

    public static HomePageFragment newInstance()
    {
        return new HomePageFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof GlobalNavActivity) {
            // The listener is obtained at attach time, before onCreateView installs the click
            // handler that uses it.
            listener = ((GlobalNavActivity) context).getHomePageListener();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        this.view = inflater.inflate(R.layout.home_page_view, container, false);

        this.adapter = new HomePageViewAdapter(this.getContext());
        // Reads the same shared array that GlobalNavActivity searches by displayText, so the
        // grid's categories match the indices passed on.
        this.homeCategories = LoginChecker.singleton.homeCategories;
        this.adapter.setCategories(this.homeCategories);

        this.theGrid = (GridViewWithHeaderAndFooter) this.view.findViewById(R.id.theGrid);

        TextLabelAtom header = new TextLabelAtom(this.getContext());

        header.setStyle(TextLabelAtom.Style.Paragraph);
        header.setAlternateTextColor(TextLabelAtom.AlternateTextColor.Neutral);
        // Fixed header text shown above the grid items.
        header.setText("Browse Craft Categories");

        this.theGrid.addHeaderView(header);

        this.theGrid.setAdapter(this.adapter);

        this.theGrid.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // Hands the category at the clicked position to the listener, which is the
                // activity's lookup by displayText.
                listener.goToCategory(adapter.getHomeCategory(position));
            }
        });

        return this.view;
    }

    /**
     * Nothing needs refreshing when this page becomes visible.
     */
    @Override
    public void onPageSelected() {

    }

    /**
     * The grid is built only in onCreateView, so an update does not change it.
     */
    @Override
    public void update() {

    }
}
