/*
 * Groups a knowledge entry's id, title, gallery id and timestamps with its list of
 * JanavaJevuImageBean rows, all filled and read through plain accessors with no validation.
 */
package com.veltetix.smartsukhadia.beans;

import java.util.List;

/**
 * Plain holder for one knowledge entry with its image rows.
 */
public class JanavaJevuBean {
    String kId,kTitle,galleryId,createdAt,updatedAt;
    /**
     * setImages stores the given list reference, not a copy, so later changes the caller makes
     * show through getImages, and the field is null until it is set.
     */
    List<JanavaJevuImageBean> images;

    public String getkId() {
        return kId;
    }

    public void setkId(String kId) {
        this.kId = kId;
    }

    public String getkTitle() {
        return kTitle;
    }

    public void setkTitle(String kTitle) {
        this.kTitle = kTitle;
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

    public List<JanavaJevuImageBean> getImages() {
        return images;
    }

    public void setImages(List<JanavaJevuImageBean> images) {
        this.images = images;
    }
}
