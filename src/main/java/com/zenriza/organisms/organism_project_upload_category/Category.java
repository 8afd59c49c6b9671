package com.zenriza.organisms.organism_project_upload_category;

/**
 * A project category that can be picked for an upload: its name and image.
 */
public class Category {
    private String name;
    private String imageUrl;

    public String getName() {
        return name;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
