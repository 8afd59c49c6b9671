/*
 * Holds one lesson as deserialized by Gson and exposes its fields through the LessonPlansLesson
 * getters, so a lesson plans view can read them.
 */
package com.zenriza.cartridges.listing_detail_cartridge.classes;

import com.google.gson.annotations.SerializedName;
import com.zenriza.molecules.molecule_lesson_plans.LessonPlansLesson;

/**
 * Package-private, so only classes in this package can refer to it directly.
 */
class BasicLessonPlansLesson implements LessonPlansLesson {
    @SerializedName("lessonNumber")
    String lessonNumber;

    @SerializedName("name")
    String name;

    @SerializedName("summary")
    String summary;

    @SerializedName("videoLength")
    String videoLength;

    @SerializedName("lessonId")
    String lessonId;

    @SerializedName("isDefaultOpen")
    boolean isDefaultOpen;

    @Override
    public String getLessonId() {
        return lessonId;
    }

    @Override
    public String getLessonNumber() {
        return lessonNumber;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getSummary() {
        return summary;
    }

    @Override
    public String getVideoLength() {
        return videoLength;
    }

    @Override
    public boolean getIsDefaultOpen() {
        return false;
    }
}
