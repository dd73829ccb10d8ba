/*
 * Groups one gallery's id, cover image, title, description and timestamps with its list of
 * GalleryImageBean rows, all moved in and out through plain accessors with no checks.
 */
package com.veltetix.smartsukhadia.beans;

import java.util.List;

/**
 * Plain holder for one gallery with its image rows.
 */
public class GalleryBean {
    String gId,gImage,gTitle,gDesc,createdAt,updatedAt;
    /**
     * The list is stored by reference, so the caller and this bean share it, and getImages returns
     * null until setImages runs.
     */
    List<GalleryImageBean> images;

    public String getgId() {
        return gId;
    }

    public void setgId(String gId) {
        this.gId = gId;
    }

    /**
     * gImage is the gallery's own image field, kept apart from the image values in its rows.
     */
    public String getgImage() {
        return gImage;
    }

    public void setgImage(String gImage) {
        this.gImage = gImage;
    }

    public String getgTitle() {
        return gTitle;
    }

    public void setgTitle(String gTitle) {
        this.gTitle = gTitle;
    }

    public String getgDesc() {
        return gDesc;
    }

    public void setgDesc(String gDesc) {
        this.gDesc = gDesc;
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

    public List<GalleryImageBean> getImages() {
        return images;
    }

    public void setImages(List<GalleryImageBean> images) {
        this.images = images;
    }
}
