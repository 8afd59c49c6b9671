/*
 * Confirms an enrollment. It reads the course passed in the intent, shows its title in the bar and
 * in the formatted success message, and sets the button to open the course player for that
 * course's id.
 */
package com.zenriza.craftsy.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zenriza.craftsy.main.R;
import com.zenriza.craftsy.main.model.Course;

/**
 * Shown once the user is enrolled in a course (extra "intent_course"); its button starts the
 * course.
 */
public class PurchaseSuccessActivity extends BaseCraftsyActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_purchase_success);
        // Precondition: the launching intent carries this extra, because every later line reads
        // course without a null check.
        final Course course = getIntent().getParcelableExtra("intent_course");
        setTitle(course.getTitle());
        ((TextView) findViewById(R.id.purchase_success_text))
                .setText(getString(R.string.purchase_success_message, course.getTitle()));
        findViewById(R.id.purchase_success_watch_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PurchaseSuccessActivity.this, ExoCourseExperienceActivity.class);
                // The player gets a primitive long under this key; longValue() unboxes the Long
                // id, so the course must have a non-null id.
                intent.putExtra("CURRENT_COURSE_ID", course.getId().longValue());
                startActivity(intent);
                // Closing this screen after starting the player means that Back from the player
                // does not return to the confirmation.
                finish();
            }
        });
    }
}
