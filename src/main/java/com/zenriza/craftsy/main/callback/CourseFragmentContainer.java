/*
 * Declares one accessor through which an implementer hands out its current Course.
 */
package com.zenriza.craftsy.main.callback;

import com.zenriza.craftsy.main.model.Course;

public interface CourseFragmentContainer {
    Course getCourse();
}
