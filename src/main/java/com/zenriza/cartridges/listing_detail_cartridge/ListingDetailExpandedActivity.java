/*
 * Shows one listing-detail component on its own screen. It reads a JSON string from the launching
 * intent's "json" extra and uses the "name" field to pick a component class. Gson then builds that
 * class from the same JSON, and the view it returns is added into the layout's scroll view.
 * Components such as LDBio and LDAdditionalSuppliesNeeded start this activity from the click
 * listener on their collapsed row, passing their rawJson. Any parse or build failure is logged,
 * and the screen then shows only the inflated layout.
 */
package com.zenriza.cartridges.listing_detail_cartridge;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ScrollView;

import com.google.gson.Gson;
import com.zenriza.cartridges.R;
import com.zenriza.cartridges.listing_detail_cartridge.classes.LDAdditionalSuppliesNeeded;
import com.zenriza.cartridges.listing_detail_cartridge.classes.LDBio;
import com.zenriza.cartridges.listing_detail_cartridge.classes.LDLessons;
import com.zenriza.cartridges.listing_detail_cartridge.classes.LDListingOutline;
import com.zenriza.cartridges.listing_detail_cartridge.classes.LDSizeChart;
import com.zenriza.cartridges.listing_detail_cartridge.classes.LDSpecs;

import org.json.JSONObject;

/**
 * This class handles displaying a single View that belongs in LD from a provided JSON object.
 * It is only used to create expanded views (views that result from the action listable in collapsed form)
 */

public class ListingDetailExpandedActivity extends AppCompatActivity{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before findViewById below, because the scroll view comes from it.
        setContentView(R.layout.activity_listing_detail_outline);

        String json = getIntent().getStringExtra("json");

        View newView = null;

        try{
            // org.json is used only to read the "name" field. A missing extra, or JSON without
            // "name", throws and ends in the catch block below.
            JSONObject jsonObject = new JSONObject(json);
            String name = jsonObject.getString("name");
            // A name that matches no case leaves newView null. Most cases call getExtendedView,
            // but the supplies component provides getExpandedView instead.
            switch (name){
                case "LISTING_OUTLINE":
                    newView = new Gson().fromJson(json, LDListingOutline.class).getExtendedView(this);
                    break;
                case LDAdditionalSuppliesNeeded.NAME:
                    newView = new Gson().fromJson(json, LDAdditionalSuppliesNeeded.class).getExpandedView(this);
                    break;
                case "SIZE_CHART":
                    newView = new Gson().fromJson(json, LDSizeChart.class).getExtendedView(this);
                    break;
                case "LESSONS":
                    newView = new Gson().fromJson(json, LDLessons.class).getExtendedView(this);
                    break;
                case LDBio.NAME:
                    newView = new Gson().fromJson(json, LDBio.class).getExtendedView(this);
                    break;
                case "SUPPLY_SPECS":
                    newView = new Gson().fromJson(json, LDSpecs.class).getExtendedView(this);
                    break;
            }

            ScrollView scrollView = (ScrollView) findViewById(R.id.scrollview);
            scrollView.addView(newView);
        }catch (Exception e){
            Log.e(ListingDetailExpandedActivity.class.getSimpleName(), "Error creating expandable activity. error = " + e.toString());
            e.printStackTrace();
        }
    }
}
