/*
 * Holds one video item as six strings (id, video URL, image, description and two timestamps), with
 * one getter and setter per field and no other logic.
 */
package com.veltetix.smartsukhadia.beans;

public class TVBean {
    /**
     * The fields are package-private and start as null. The video URL is stored exactly as given
     * and is never checked.
     */
    String tId,tVideoUrl,tImage,tDesc,createdAt,updatedAt;

    public String gettId() {
        return tId;
    }

    public void settId(String tId) {
        this.tId = tId;
    }

    public String gettVideoUrl() {
        return tVideoUrl;
    }

    public void settVideoUrl(String tVideoUrl) {
        this.tVideoUrl = tVideoUrl;
    }

    public String gettImage() {
        return tImage;
    }

    public void settImage(String tImage) {
        this.tImage = tImage;
    }

    public String gettDesc() {
        return tDesc;
    }

    public void settDesc(String tDesc) {
        this.tDesc = tDesc;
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
