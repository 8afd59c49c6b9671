/*
 * Plain record of one activity entry, carrying @Table and @Column annotations that name a table
 * and a column for each field. The full constructor sets every field except id, which stays 0
 * until setId is called. The no-arg constructor leaves all the numeric fields at 0 and both dates
 * null.
 */
package com.zenriza.craftsy.main.model;

import com.zenriza.craftsy.main.db.Column;
import com.zenriza.craftsy.main.db.Id;
import com.zenriza.craftsy.main.db.Table;

import java.util.Date;

@Table(name = "last_user_activity")
public class LastUserActivity {

    @Column(name = "_id")
    @Id
    private long id;

    @Column(name = "user_id")
    private long userId;

    @Column(name = "course_id")
    private long courseId;

    @Column(name = "lecture_id")
    private long lectureId;

    @Column(name = "chapter_id")
    private long chapterId;

    @Column(name = "time_in_seconds")
    private long timeInSeconds;

    @Column(name = "modified")
    private Date modified;

    @Column(name = "created")
    private Date created;

    /**
     * Builds an empty record to be filled through the setters; every long starts at 0 and both
     * dates start as null.
     */
    public LastUserActivity() {
    }

    /**
     * The caller supplies both timestamps; nothing here fills in modified or created
     * automatically.
     */
    public LastUserActivity(long userId, long courseId, long lectureId, long chapterId, long timeInSeconds, Date modified, Date created) {
        this.userId = userId;
        this.courseId = courseId;
        this.lectureId = lectureId;
        this.chapterId = chapterId;
        this.timeInSeconds = timeInSeconds;
        this.modified = modified;
        this.created = created;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public long getCourseId() {
        return courseId;
    }

    public void setCourseId(long courseId) {
        this.courseId = courseId;
    }

    public long getTimeInSeconds() {
        return timeInSeconds;
    }

    public void setTimeInSeconds(long timeInSeconds) {
        this.timeInSeconds = timeInSeconds;
    }

    public Date getCreated() {
        return created;
    }

    public void setCreated(Date created) {
        this.created = created;
    }

    public long getChapterId() {
        return chapterId;
    }

    public void setChapterId(long chapterId) {
        this.chapterId = chapterId;
    }

    public long getLectureId() {
        return lectureId;
    }

    public void setLectureId(long lectureId) {
        this.lectureId = lectureId;
    }

    public Date getModified() {
        return modified;
    }

    public void setModified(Date modified) {
        this.modified = modified;
    }
}
