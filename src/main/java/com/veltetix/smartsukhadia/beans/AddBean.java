/*
 * Stores seven text fields of one advertise row behind getter and setter pairs, with no validation
 * or conversion, so an unset field reads back as null.
 */
package com.veltetix.smartsukhadia.beans;

/**
 * Plain holder for one advertise row.
 */
public class AddBean {
    /**
     * aImage and asImage are separate fields with separate accessors, and setting one never
     * changes the other; all fields are package-visible.
     */
    String aId,aImage,asImage,aVideo,aType,createdAt,updatedAt;

    public String getaId() {
        return aId;
    }

    public void setaId(String aId) {
        this.aId = aId;
    }

    public String getaImage() {
        return aImage;
    }

    public void setaImage(String aImage) {
        this.aImage = aImage;
    }

    public String getAsImage() {
        return asImage;
    }

    public void setAsImage(String asImage) {
        this.asImage = asImage;
    }

    public String getaVideo() {
        return aVideo;
    }

    public void setaVideo(String aVideo) {
        this.aVideo = aVideo;
    }

    public String getaType() {
        return aType;
    }

    public void setaType(String aType) {
        this.aType = aType;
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
