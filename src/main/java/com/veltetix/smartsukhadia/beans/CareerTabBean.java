/*
 * Holds one career tab's id, name and two timestamp strings behind plain accessors; no value is
 * checked, and each reads null until it is set.
 */
package com.veltetix.smartsukhadia.beans;

/**
 * Plain holder for one career tab.
 */
public class CareerTabBean {
    /**
     * These fields are package-visible, so classes in this package may bypass the accessors.
     */
    String cId,careerTabName,createdAt,updatedAt;

    public String getcId() {
        return cId;
    }

    public void setcId(String cId) {
        this.cId = cId;
    }

    public String getCareerTabName() {
        return careerTabName;
    }

    public void setCareerTabName(String careerTabName) {
        this.careerTabName = careerTabName;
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
