/*
 * Maps one material row: path, name, file type, description, active flag, owning course and
 * creation time. Only courseId has a setter; the other fields are set only by reflection.
 */
package com.zenriza.craftsy.main.model;

import com.zenriza.craftsy.main.db.Column;
import com.zenriza.craftsy.main.db.Id;
import com.zenriza.craftsy.main.db.Table;

import java.util.Date;

/**
 * A downloadable course material (path is its URL).
 */
@Table(name = "material")
public class Material {

    @Id
    @Column(name = "_id")
    private Long id;
    @Column(name = "path")
    private String path;
    @Column(name = "name")
    private String name;
    /**
     * A primitive boolean, so a row without the flag reads false.
     */
    @Column(name = "active")
    private boolean active;
    @Column(name = "file_type")
    private String fileType;
    @Column(name = "description")
    private String description;
    @Column(name = "course_id")
    private long courseId;
    @Column(name = "created")
    private Date created;

    public Material() {
    }

    public void setCourseId(long courseId) {
        this.courseId = courseId;
    }
}
