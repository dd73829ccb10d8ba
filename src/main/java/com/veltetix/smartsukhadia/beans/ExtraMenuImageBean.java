/*
 * Holds one extra-menu image row as eight text fields, among them image, video, type and short and
 * long descriptions, with accessors that store and return values unchanged.
 */
package com.veltetix.smartsukhadia.beans;

/**
 * Plain holder for one image row of an extra-menu entry.
 */
public class ExtraMenuImageBean {
    /**
     * aType is a plain string, so nothing in this class uses it to choose between aImage and
     * aVideo; every field starts null and is package-visible.
     */
    String aId,aImage,aVideo,aType,descShort,descLong,createdAt,updatedAt;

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

    /**
     * descShort and descLong are separate fields, and neither is derived from the other.
     */
    public String getDescShort() {
        return descShort;
    }

    public void setDescShort(String descShort) {
        this.descShort = descShort;
    }

    public String getDescLong() {
        return descLong;
    }

    public void setDescLong(String descLong) {
        this.descLong = descLong;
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
