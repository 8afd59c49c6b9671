/*
 * Shows one course's title in the layout's text view and in the activity's action bar. setCourse
 * must be called before the view is created.
 */
package com.zenriza.craftsy.main.activity.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenriza.craftsy.main.R;
import com.zenriza.craftsy.main.db.dao.CourseDAO;
import com.zenriza.craftsy.main.model.Course;

public class CourseExperienceFragment extends Fragment {

    private static final String TAG = CourseExperienceFragment.class.getSimpleName();

    private Course mCourse;
    private CourseDAO mCourseDao;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_course_experience, container, false);

        TextView title = (TextView) rootView.findViewById(R.id.titleText);
        // mCourse is read without a null check, so a fragment recreated by the system without a
        // setCourse call throws a NullPointerException here.
        title.setText(mCourse.getTitle());
        getActivity().getActionBar().setTitle(mCourse.getTitle());

        return rootView;
    }

    /**
     * Holds the course only in a field, not in the arguments bundle, so it is not restored when
     * the fragment is recreated.
     */
    public void setCourse(Course course) {
        mCourse = course;
    }
}
