/*
 * Maps one project row, from creator details and image URLs to type, status, save count and dates,
 * plus a list of assets held beside the row. Only projectId, name, creatorName and assets can be
 * read, and only courseId written, through methods; the other fields are reachable only by
 * reflection.
 */
package com.zenriza.craftsy.main.model;

import com.zenriza.craftsy.main.db.Column;
import com.zenriza.craftsy.main.db.Id;
import com.zenriza.craftsy.main.db.Table;

import java.util.Date;
import java.util.List;

/**
 * A student project made in a course, with its image assets (not stored in this table).
 */
@Table(name = "project")
public class Project {

    /**
     * A primitive long, so a project without an id reads 0 rather than null, unlike the Long ids
     * of the other mapped classes.
     */
    @Id
    @Column(name = "_id")
    private long projectId;
    @Column(name = "created")
    private Date created;
    @Column(name = "has_pattern")
    private boolean hasPattern;
    @Column(name = "image_thumb_url")
    private String imageThumbUrl;
    @Column(name = "creator_location")
    private String creatorLocation;
    @Column(name = "modified")
    private Date modified;
    @Column(name = "creator_profile_image_url")
    private String creatorProfileImageUrl;
    @Column(name = "creator_name")
    private String creatorName;
    @Column(name = "project_type")
    private String projectType;
    @Column(name = "original_publish_date")
    private Date originalPublishDate;
    @Column(name = "project_status")
    private String projectStatus;
    /**
     * Its column is literally courseId, not course_id as in the course_list, course_review and
     * material mappings.
     */
    @Column(name = "courseId")
    private long courseId;
    @Column(name = "creator_user_id")
    private long creatorUserId;
    @Column(name = "project_saves_count")
    private int projectSavesCount;
    @Column(name = "category")
    private String category;
    @Column(name = "name")
    private String name;
    @Column(name = "image_full_url")
    private String imageFullUrl;
    private List<Asset> assets;

    public Project() {
    }

    public long getProjectId() {
        return projectId;
    }

    public String getName() {
        return name;
    }

    public String getCreatorName() {
        return creatorName;
    }

    public List<Asset> getAssets() {
        return assets;
    }

    public void setCourseId(long courseId) {
        this.courseId = courseId;
    }
}
