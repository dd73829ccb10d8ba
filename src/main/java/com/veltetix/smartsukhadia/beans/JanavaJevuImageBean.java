/*
 * Holds one knowledge image row as eight text fields, including image, video, type and short and
 * long descriptions, with accessors that store and return values unchanged.
 */
package com.veltetix.smartsukhadia.beans;

/**
 * Plain holder for one image row of a knowledge entry.
 */
public class JanavaJevuImageBean {
    /**
     * kType is kept as text, so nothing in this class chooses between kImage and kVideo, and kId
     * has no link enforced to a JanavaJevuBean; the fields start null and are package-visible.
     */
    String kId,kImage,kVideo,kType,descShort,descLong,createdAt,updatedAt;

    public String getkId() {
        return kId;
    }

    public void setkId(String kId) {
        this.kId = kId;
    }

    public String getkImage() {
        return kImage;
    }

    public void setkImage(String kImage) {
        this.kImage = kImage;
    }

    public String getkVideo() {
        return kVideo;
    }

    public void setkVideo(String kVideo) {
        this.kVideo = kVideo;
    }

    public String getkType() {
        return kType;
    }

    public void setkType(String kType) {
        this.kType = kType;
    }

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
