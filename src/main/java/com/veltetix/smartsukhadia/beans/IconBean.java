/*
 * Carries one icon entry's id, image value, title, description and two timestamps as text, through
 * plain getter and setter pairs.
 */
package com.veltetix.smartsukhadia.beans;

/**
 * Plain holder for one icon entry.
 */
public class IconBean {
    /**
     * Nothing is parsed or checked, so each value comes back exactly as it was set, or null before
     * any setter runs; the fields are package-visible.
     */
    String iId,iImage,iTitle,iDesc,createdAt,updatedAt;

    public String getiId() {
        return iId;
    }

    public void setiId(String iId) {
        this.iId = iId;
    }

    public String getiImage() {
        return iImage;
    }

    public void setiImage(String iImage) {
        this.iImage = iImage;
    }

    public String getiTitle() {
        return iTitle;
    }

    public void setiTitle(String iTitle) {
        this.iTitle = iTitle;
    }

    public String getiDesc() {
        return iDesc;
    }

    public void setiDesc(String iDesc) {
        this.iDesc = iDesc;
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
