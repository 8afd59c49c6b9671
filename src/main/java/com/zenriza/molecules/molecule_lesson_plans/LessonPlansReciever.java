/*
 * Called by LessonPlans with the "number. name" title of each clicked lesson.
 */
package com.zenriza.molecules.molecule_lesson_plans;

public interface LessonPlansReciever {
    void openLesson(String title);
}
