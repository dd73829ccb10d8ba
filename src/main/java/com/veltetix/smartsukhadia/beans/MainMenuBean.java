/*
 * Carries one main menu row as ten text fields behind plain accessors: an id, a position, a name,
 * two image values, three flag fields and two timestamps. The accessors convert nothing, so the
 * position and the flags stay strings.
 */
package com.veltetix.smartsukhadia.beans;

/**
 * Plain holder for one main menu row from the API.
 */
public class MainMenuBean {
    /**
     * mPosition is a string, so ordering by it compares text unless a caller parses it first; for
     * example "10" sorts before "9" as text. isShow, isTemp and isCommingSoon are strings too, not
     * booleans, and read null until set.
     */
    String mId,mPosition,mName,mImage,mNavBarImg,isShow,isTemp,isCommingSoon,createdAt,updatedAt;

    public String getmId() {
        return mId;
    }

    public void setmId(String mId) {
        this.mId = mId;
    }

    public String getmPosition() {
        return mPosition;
    }

    public void setmPosition(String mPosition) {
        this.mPosition = mPosition;
    }

    public String getmName() {
        return mName;
    }

    public void setmName(String mName) {
        this.mName = mName;
    }

    public String getmImage() {
        return mImage;
    }

    public void setmImage(String mImage) {
        this.mImage = mImage;
    }

    public String getmNavBarImg() {
        return mNavBarImg;
    }

    public void setmNavBarImg(String mNavBarImg) {
        this.mNavBarImg = mNavBarImg;
    }

    public String getIsShow() {
        return isShow;
    }

    public void setIsShow(String isShow) {
        this.isShow = isShow;
    }

    public String getIsTemp() {
        return isTemp;
    }

    public void setIsTemp(String isTemp) {
        this.isTemp = isTemp;
    }

    public String getIsCommingSoon() {
        return isCommingSoon;
    }

    public void setIsCommingSoon(String isCommingSoon) {
        this.isCommingSoon = isCommingSoon;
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
