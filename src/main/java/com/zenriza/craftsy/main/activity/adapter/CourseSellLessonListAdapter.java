/*
 * Binds course lesson rows from a cursor to list items that show a numbered title, a summary and a
 * formatted video length. newView inflates the row and stores a ViewHolder of its three text views
 * as the tag. bindView reads that holder back to set the texts, so views passed to bindView must
 * come from this newView.
 */
package com.zenriza.craftsy.main.activity.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.TextView;

import com.zenriza.craftsy.main.R;
import com.zenriza.craftsy.main.utils.StringUtils;

/**
 * Lesson list item
 */
public class CourseSellLessonListAdapter extends CursorAdapter {

    public CourseSellLessonListAdapter(Context context, Cursor cursor, boolean autoRequery) {
        super(context, cursor, autoRequery);
    }

    public CourseSellLessonListAdapter(Context context, Cursor cursor, int flags) {
        super(context, cursor, flags);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View currentListItem = inflater.inflate(R.layout.list_item_lesson, parent, false);

        // Built once per inflated row, so later binds skip findViewById.
        CourseSellLessonListAdapter.ViewHolder holder = new CourseSellLessonListAdapter.ViewHolder();
        holder.lessonDescription = (TextView) currentListItem.findViewById(R.id.lesson_description);
        holder.lessonLength = (TextView) currentListItem.findViewById(R.id.lesson_length);
        holder.lessonTitleText = (TextView) currentListItem.findViewById(R.id.lesson_title_text);

        currentListItem.setTag(holder);

        return currentListItem;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        // Holds the holder that newView stored as the tag.
        CourseSellLessonListAdapter.ViewHolder holder = (CourseSellLessonListAdapter.ViewHolder) view.getTag();

        // The "sort" column is zero-based, so sort 0 with the name "Basics" shows "Lesson 1:
        // Basics".
        holder.lessonTitleText.setText(
                "Lesson " + (cursor.getInt(cursor.getColumnIndex("sort")) + 1)
                        + ": " + cursor.getString(cursor.getColumnIndex("lectureName")));
        holder.lessonDescription.setText(cursor.getString(cursor.getColumnIndex("lectureSummary")));
        // The whole-number "videoLength" value is formatted by StringUtils.formatTime.
        holder.lessonLength.setText(
                StringUtils.formatTime(cursor.getInt(cursor.getColumnIndex("videoLength")))
        );
    }

    /**
     * Holds the three text views that bindView sets on every bind.
     */
    private class ViewHolder {
        TextView lessonTitleText;
        TextView lessonDescription;
        TextView lessonLength;
    }
}
