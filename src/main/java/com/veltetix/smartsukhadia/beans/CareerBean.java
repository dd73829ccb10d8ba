/*
 * Carries one career entry as eight text fields, holding its tab id and the tab's name side by
 * side; the accessors only store and return values, with no checks.
 */
package com.veltetix.smartsukhadia.beans;

/**
 * Plain holder for one career entry and the name of its tab.
 */
public class CareerBean {
    /**
     * cTabId and careerTabName are set independently, so setting one does not fill or change the
     * other, and both read null until set; the fields are package-visible.
     */
    String cId,cTabId,cTitle,cDesc,cPostedBy,careerTabName,createdAt,updatedAt;

    public String getcId() {
        return cId;
    }

    public void setcId(String cId) {
        this.cId = cId;
    }

    public String getcTabId() {
        return cTabId;
    }

    public void setcTabId(String cTabId) {
        this.cTabId = cTabId;
    }

    public String getcTitle() {
        return cTitle;
    }

    public void setcTitle(String cTitle) {
        this.cTitle = cTitle;
    }

    public String getcDesc() {
        return cDesc;
    }

    public void setcDesc(String cDesc) {
        this.cDesc = cDesc;
    }

    public String getcPostedBy() {
        return cPostedBy;
    }

    public void setcPostedBy(String cPostedBy) {
        this.cPostedBy = cPostedBy;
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
