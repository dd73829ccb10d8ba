/*
 * Carries five text values of the about-us record through getter and setter pairs, with no checks
 * or conversion, so the timestamps stay as text and any field reads null until its setter runs.
 */
package com.veltetix.smartsukhadia.beans;

/**
 * Plain holder for the about-us record.
 */
public class AboutUsBean {
    /**
     * The fields have package access, so other classes in this package can read or write them
     * without the accessors.
     */
    String title,image,description,createdAt,updatedAt;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }
}
