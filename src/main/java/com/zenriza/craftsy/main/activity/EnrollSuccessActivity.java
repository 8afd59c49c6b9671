/*
 * Looks up the course from the "courseId" extra and shows a success message with its title, plus a
 * button that closes the screen.
 */
package com.zenriza.craftsy.main.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zenriza.craftsy.main.R;
import com.zenriza.craftsy.main.db.DAOFactory;
import com.zenriza.craftsy.main.model.Course;

/**
 * Tells the user they are enrolled in the course given by the "courseId" extra.
 */
public class EnrollSuccessActivity extends BaseCraftsyActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enroll_success);
        setTitle(getString(R.string.enroll_success_title));
        Course course = DAOFactory.getInstance().getCourseDAO(this)
                .findById(getIntent().getLongExtra("courseId", 0));
        TextView message = (TextView) findViewById(R.id.enroll_success_text);
        message.setText(getString(R.string.enroll_success_message, course != null ? course.getTitle() : ""));
        findViewById(R.id.enroll_success_done_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
