/*
 * Carries one settings record as nine strings: a version value, a force-update flag, share text,
 * three image references and two timestamps. Each getter returns exactly what its setter last
 * stored, and null before any set. Nothing is parsed or validated.
 */
package com.veltetix.smartsukhadia.beans;

public class SettingBean {
    /**
     * isForceUpdate is text, not a boolean, so code that decides whether to force an update has to
     * compare the string itself. curVer is also text, and nothing in this class compares versions
     * numerically. Every field starts as null.
     */
    String id,curVer,isForceUpdate,shareText,createdAt,
            updatedAt,drawImg,navBarImg,commingSoonImg;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCurVer() {
        return curVer;
    }

    public void setCurVer(String curVer) {
        this.curVer = curVer;
    }

    public String getIsForceUpdate() {
        return isForceUpdate;
    }

    public void setIsForceUpdate(String isForceUpdate) {
        this.isForceUpdate = isForceUpdate;
    }

    public String getShareText() {
        return shareText;
    }

    public void setShareText(String shareText) {
        this.shareText = shareText;
    }

    public String getDrawImg() {
        return drawImg;
    }

    public void setDrawImg(String drawImg) {
        this.drawImg = drawImg;
    }

    public String getNavBarImg() {
        return navBarImg;
    }

    public void setNavBarImg(String navBarImg) {
        this.navBarImg = navBarImg;
    }

    public String getCommingSoonImg() {
        return commingSoonImg;
    }

    public void setCommingSoonImg(String commingSoonImg) {
        this.commingSoonImg = commingSoonImg;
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
