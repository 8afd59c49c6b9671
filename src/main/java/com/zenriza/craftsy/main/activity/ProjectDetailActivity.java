/*
 * Shows one stored project: it takes the project id from the launching intent and loads that
 * project through the project DAO, closing the screen if none is found. It then fills in the name
 * and creator text and adds one network image per asset of the same id to the image container.
 * Views are built once in onCreate, and no state is kept between calls.
 */
package com.zenriza.craftsy.main.activity;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.zenriza.craftsy.main.R;
import com.zenriza.craftsy.main.db.DAOFactory;
import com.zenriza.craftsy.main.manager.AssetManager;
import com.zenriza.craftsy.main.model.Asset;
import com.zenriza.craftsy.main.model.Project;
import com.zenriza.craftsy.main.utils.VolleySingleton;

/**
 * One student project of a course (extra "project_id"), as the project list stored it: its name,
 * its maker and its pictures.
 */
public class ProjectDetailActivity extends BaseCraftsyActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_project_detail);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // A missing extra gives 0, which is looked up like any other id; when nothing matches, the
        // null check below closes the screen.
        long projectId = getIntent().getLongExtra("project_id", 0);
        Project project = DAOFactory.getInstance().getProjectDAO().findById(projectId);
        if (project == null) {
            finish();
            // finish() does not end onCreate, so this return keeps the null project from being
            // read on the next lines.
            return;
        }
        setTitle(project.getName());
        ((TextView) findViewById(R.id.project_detail_name_text)).setText(project.getName());
        ((TextView) findViewById(R.id.project_detail_creator_text)).setText(project.getCreatorName());

        LinearLayout images = (LinearLayout) findViewById(R.id.project_detail_images);
        int height = getResources().getDimensionPixelSize(R.dimen.project_detail_image_height);
        // Assets are looked up by the same id as the project. Each one becomes its own view at
        // full width and at the fixed height of the dimension resource, and it loads through the
        // shared Volley image loader.
        for (Asset asset : AssetManager.getInstance().getAllAssetsForProjectId(projectId)) {
            NetworkImageView image = new NetworkImageView(this);
            image.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
            image.setImageUrl(asset.getImageFullUrl(), VolleySingleton.getInstance(getApplicationContext()).getImageLoader());
            images.addView(image);
        }
    }
}
