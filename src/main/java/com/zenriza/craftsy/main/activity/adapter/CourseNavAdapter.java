/*
 * Flattens an array of lectures into two parallel lists in the constructor: one holds the
 * chapters, and the other holds the lecture that owns each chapter. getView draws the chapter at a
 * position. getHeaderView and getHeaderId read the lecture at that same position, so the
 * sticky-header list puts consecutive rows with the same lecture id under one header. The lists
 * are filled only in the constructor and never change afterwards.
 */
package com.zenriza.craftsy.main.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenriza.craftsy.main.R;
import com.zenriza.craftsy.main.model.Chapter;
import com.zenriza.craftsy.main.model.Lecture;
import com.zenriza.craftsy.main.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

/**
 * Course navigation: one row per chapter, under a sticky header per lesson. A row's item id is
 * its chapter id.
 */
public class CourseNavAdapter extends BaseAdapter implements StickyListHeadersAdapter {

    private final LayoutInflater mInflater;
    private final List<Chapter> mChapters = new ArrayList<>();
    /**
     * Entry i is the lecture that owns chapter i; both lists are added to together, so they always
     * have the same length and order.
     */
    private final List<Lecture> mChapterLectures = new ArrayList<>();

    public CourseNavAdapter(Context context, Lecture[] lectures) {
        mInflater = LayoutInflater.from(context);
        for (Lecture lecture : lectures) {
            // A lecture whose chapter array is null adds no rows, so it also gets no header.
            if (lecture.getChapters() != null) {
                for (Chapter chapter : lecture.getChapters()) {
                    mChapters.add(chapter);
                    mChapterLectures.add(lecture);
                }
            }
        }
    }

    @Override
    public int getCount() {
        return mChapters.size();
    }

    @Override
    public Chapter getItem(int position) {
        return mChapters.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids come from the chapters themselves, and the lists never change after construction,
        // which is why hasStableIds can return true.
        return mChapters.get(position).getId();
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.course_nav_item, parent, false);
        }
        Chapter chapter = mChapters.get(position);
        ((TextView) convertView).setText((chapter.getSort() + 1) + ". " + chapter.getChapterName()
                + "  " + StringUtils.formatTime((int) chapter.getStartTimeInSeconds()));
        return convertView;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.course_nav_header, parent, false);
        }
        Lecture lecture = mChapterLectures.get(position);
        ((TextView) convertView).setText("Lesson " + (lecture.getSort() + 1) + ": " + lecture.getLectureName());
        return convertView;
    }

    @Override
    public long getHeaderId(int position) {
        // The list groups consecutive rows that return the same id, so the chapters of one lecture
        // share one header.
        return mChapterLectures.get(position).getId();
    }
}
