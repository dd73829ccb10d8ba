/*
 * Carries one directory state's id, name, image value and two timestamps as text, through getter
 * and setter pairs that only store and return.
 */
package com.veltetix.smartsukhadia.beans;

/**
 * Plain holder for one directory state.
 */
public class DirectoryStateBean {
    /**
     * Each field starts null and has package access, so code in the same package can set it
     * without the setters.
     */
    String sId,stateName,sImage,createdAt,updatedAt;

    public String getsId() {
        return sId;
    }

    public void setsId(String sId) {
        this.sId = sId;
    }

    public String getStateName() {
        return stateName;
    }

    public void setStateName(String stateName) {
        this.stateName = stateName;
    }

    public String getsImage() {
        return sImage;
    }

    public void setsImage(String sImage) {
        this.sImage = sImage;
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
