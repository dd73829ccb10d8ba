/*
 * Holds one gallery image row's gallery id, image value, description and timestamps as text, with
 * accessors that only store and return.
 */
package com.veltetix.smartsukhadia.beans;

/**
 * Plain holder for one image row of a gallery.
 */
public class GalleryImageBean {
    /**
     * gId is a plain string with no link enforced to a GalleryBean, and the fields start null and
     * are package-visible.
     */
    String gId,image,idesc,createdAt,updatedAt;

    public String getgId() {
        return gId;
    }

    public void setgId(String gId) {
        this.gId = gId;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getIdesc() {
        return idesc;
    }

    public void setIdesc(String idesc) {
        this.idesc = idesc;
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
