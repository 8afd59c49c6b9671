/*
 * Maps one course_review row: title, text, raw rating, author id, name and image, status, course
 * and creation time. Of its ten fields only courseId has a setter and none has a getter, so the
 * others are set and read only by reflection.
 */
package com.zenriza.craftsy.main.model;

import com.zenriza.craftsy.main.db.Column;
import com.zenriza.craftsy.main.db.Id;
import com.zenriza.craftsy.main.db.Table;

import java.util.Date;

/**
 * A student's review of a course, as the server sends it and as the "course_review" table holds it.
 */
@Table(name = "course_review")
public class CourseReview {

    /**
     * Boxed, so a missing id is null, while the primitive ids below default to 0.
     */
    @Id
    @Column(name = "_id")
    private Long id;
    @Column(name = "title")
    private String title;
    @Column(name = "create_user_id")
    private long createUserId;
    @Column(name = "course_id")
    private long courseId;
    @Column(name = "raw_rating")
    private long rawRating;
    @Column(name = "create_profile_image_url")
    private String createProfileImageUrl;
    @Column(name = "review")
    private String review;
    @Column(name = "created")
    private Date created;
    @Column(name = "status")
    private String status;
    @Column(name = "creator")
    private String creator;

    public CourseReview() {
    }

    public void setCourseId(long courseId) {
        this.courseId = courseId;
    }
}
