/*
 * Shows lessons as one tappable row titled LESSONS. A tap opens ListingDetailExpandedActivity and
 * passes this component's rawJson. getExtendedView builds the full LessonPlans view from the
 * lessons list.
 */
package com.zenriza.cartridges.listing_detail_cartridge.classes;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.google.gson.annotations.SerializedName;
import com.zenriza.atoms.action_listable.ActionListable;
import com.zenriza.cartridges.listing_detail_cartridge.ListingDetailComponents;
import com.zenriza.cartridges.listing_detail_cartridge.ListingDetailExpandedActivity;
import com.zenriza.molecules.molecule_lesson_plans.LessonPlans;
import com.zenriza.molecules.molecule_lesson_plans.LessonPlansLesson;

import java.util.ArrayList;

public class LDLessons extends ListingDetailComponents {
    public static final String NAME = "LESSONS";

    /**
     * Each element is added to a LessonPlansLesson list in getExtendedView, so the element type
     * must be assignable to it.
     */
    @SerializedName("lessons")
    ArrayList<BasicLessonPlansLesson> lessons;

    @Override
    public String toString() {
        return super.toString();
    }

    @Override
    public View getView(Context context) {
        return new ActionListable(context);
    }

    @Override
    public void updateView(final Context context, View v, ListingDetailComponents ldc) {
        // Declared final so the click listener can capture it; the listener sends lessons.rawJson,
        // not this instance's.
        final LDLessons lessons = (LDLessons) ldc;
        ActionListable atom = (ActionListable) v;
        atom.setTitle(NAME);
        atom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ListingDetailExpandedActivity.class);
                intent.putExtra("json", lessons.rawJson);
                context.startActivity(intent);

            }
        });
    }

    public View getExtendedView(Context context) {
        LessonPlans v = new LessonPlans(context);
        ArrayList<LessonPlansLesson> list = new ArrayList<>();
        // lessons must be non-null; the loop throws on a null list, while an empty list gives a
        // panel with no lessons.
        for (BasicLessonPlansLesson b : lessons) {
            list.add(b);
        }
        v.setTitle(NAME);
        v.setLessons(list);
        return v;
    }
}
