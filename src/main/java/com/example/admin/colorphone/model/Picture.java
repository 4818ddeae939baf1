package com.example.admin.colorphone.model;

/**
 * Row of the `Picture` table, read and written by Picture_Table through these accessors.
 */
public class Picture {

    long id;

    String imageUrl;

    String name;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
