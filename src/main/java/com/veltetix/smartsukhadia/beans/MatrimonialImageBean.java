/*
 * Holds one extra photo of a matrimonial record as its record id, image value and two timestamps,
 * all text behind plain accessors.
 */
package com.veltetix.smartsukhadia.beans;

/**
 * Plain holder for one extra photo of a matrimonial record.
 */
public class MatrimonialImageBean {
    /**
     * mId is a plain string with no link enforced to a MatrimonialBean.
     */
    String mId,image,createdAt,updatedAt;

    public String getmId() {
        return mId;
    }

    public void setmId(String mId) {
        this.mId = mId;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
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
