/*
 * Groups an activity's text fields with its list of ActivityImageBean rows, filled through setters
 * and read back through getters with no validation, so the timestamps are kept as text.
 */
package com.veltetix.smartsukhadia.beans;

import java.util.List;

/**
 * Plain holder for one activity entry with its image rows.
 */
public class ActivityBean {
    String aId,aTitle,galleryId,createdAt,updatedAt;
    /**
     * setImages stores the given list reference itself, so later changes the caller makes show
     * through getImages, and the field stays null, not empty, until it is set.
     */
    List<ActivityImageBean> images;

    public String getaId() {
        return aId;
    }

    public void setaId(String aId) {
        this.aId = aId;
    }

    public String getaTitle() {
        return aTitle;
    }

    public void setaTitle(String aTitle) {
        this.aTitle = aTitle;
    }

    public String getGalleryId() {
        return galleryId;
    }

    public void setGalleryId(String galleryId) {
        this.galleryId = galleryId;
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

    public List<ActivityImageBean> getImages() {
        return images;
    }

    public void setImages(List<ActivityImageBean> images) {
        this.images = images;
    }
}
