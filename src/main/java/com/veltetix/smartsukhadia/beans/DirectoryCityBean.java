/*
 * Holds one directory city as six text fields behind plain accessors: an id, two name fields, an
 * image value and two timestamps, none of them checked or converted.
 */
package com.veltetix.smartsukhadia.beans;

/**
 * Plain holder for one directory city.
 */
public class DirectoryCityBean {
    /**
     * cName and cNameE are stored apart with no fallback between them, and every field starts null
     * and is package-visible.
     */
    String cId,cName,cNameE,cImage,createdAt,updatedAt;

    public String getcId() {
        return cId;
    }

    public void setcId(String cId) {
        this.cId = cId;
    }

    public String getcName() {
        return cName;
    }

    public void setcName(String cName) {
        this.cName = cName;
    }

    public String getcNameE() {
        return cNameE;
    }

    public void setcNameE(String cNameE) {
        this.cNameE = cNameE;
    }

    public String getcImage() {
        return cImage;
    }

    public void setcImage(String cImage) {
        this.cImage = cImage;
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
