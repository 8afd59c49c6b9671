/*
 * Describes one lesson; LessonPlans reads its number, name, video length and summary.
 */
package com.zenriza.molecules.molecule_lesson_plans;

public interface LessonPlansLesson {
    String getLessonId();
    String getName();
    String getVideoLength();
    String getSummary();
    String getLessonNumber();
    boolean getIsDefaultOpen();
}
