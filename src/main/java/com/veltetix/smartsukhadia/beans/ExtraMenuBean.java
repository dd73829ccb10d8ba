/*
 * Pairs an extra-menu entry's id, title and timestamps with its list of ExtraMenuImageBean rows,
 * all set and read through plain accessors.
 */
package com.veltetix.smartsukhadia.beans;

import java.util.List;

/**
 * Plain holder for one extra-menu entry with its image rows.
 */
public class ExtraMenuBean {
    String aId,aTitle,createdAt,updatedAt;
    /**
     * setImages keeps the caller's list reference rather than a copy, and the field is null, not
     * empty, until it is set.
     */
    List<ExtraMenuImageBean> images;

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

    public List<ExtraMenuImageBean> getImages() {
        return images;
    }

    public void setImages(List<ExtraMenuImageBean> images) {
        this.images = images;
    }
}
