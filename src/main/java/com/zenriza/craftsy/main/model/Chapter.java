/*
 * Plain data object for one chapter. The Column annotations map each field to a column of the
 * "chapter" table, and the id is marked as the primary key; the object is also Java-serialisable.
 * It has no logic of its own: the times, the sort position and the parent lecture id are stored
 * and returned as set, so nothing here checks that the start time comes before the end time or
 * that the parent exists.
 */
package com.zenriza.craftsy.main.model;

import com.zenriza.craftsy.main.db.Column;
import com.zenriza.craftsy.main.db.Id;
import com.zenriza.craftsy.main.db.Table;

import java.io.Serializable;
import java.util.Date;

/**
 * Class to model chapters in a course.
 *
 */
@Table(name = "chapter")
public class Chapter implements Serializable {

    /**
     * A plain boolean, so a chapter that was never set reads as inactive.
     */
    @Column(name = "active")
    private boolean active;

    @Column(name = "chapterName")
    private String chapterName;
    /**
     * A plain int whose meaning is not defined in this class; it is stored and returned unchanged.
     */
    @Column(name = "chapterTypeId")
    private int chapterTypeId;
    @Column(name = "created")
    private Date created;
    @Column(name = "discussionIndex")
    private int discussionIndex;
    @Column(name = "endTimeInSeconds")
    private long endTimeInSeconds;
    /**
     * A boxed Long, unlike the primitive parentLectureId, so it can be null until an id is
     * assigned.
     */
    @Id
    @Column(name = "_id")
    private Long id;

    /**
     * A primitive long, so an unset parent reads as 0 rather than null.
     */
    @Column(name = "parentLectureId")
    private long parentLectureId;
    /**
     * Stored as given; this class never sorts by it or checks that values are unique.
     */
    @Column(name = "sort")
    private int sort;
    @Column(name = "startTimeInSeconds")
    private long startTimeInSeconds;

    //region Getters & Setters
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getChapterName() {
        return chapterName;
    }

    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }

    public int getChapterTypeId() {
        return chapterTypeId;
    }

    public void setChapterTypeId(int chapterTypeId) {
        this.chapterTypeId = chapterTypeId;
    }

    public int getDiscussionIndex() {
        return discussionIndex;
    }

    public void setDiscussionIndex(int discussionIndex) {
        this.discussionIndex = discussionIndex;
    }

    public long getStartTimeInSeconds() {
        return startTimeInSeconds;
    }

    public void setStartTimeInSeconds(long startTimeInSeconds) {
        this.startTimeInSeconds = startTimeInSeconds;
    }

    public Date getCreated() {
        return created;
    }

    public void setCreated(Date created) {
        this.created = created;
    }

    public long getEndTimeInSeconds() {
        return endTimeInSeconds;
    }

    public void setEndTimeInSeconds(long endTimeInSeconds) {
        this.endTimeInSeconds = endTimeInSeconds;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public long getParentLectureId() {
        return parentLectureId;
    }

    public void setParentLectureId(long parentLectureId) {
        this.parentLectureId = parentLectureId;
    }

    //endregion
}
