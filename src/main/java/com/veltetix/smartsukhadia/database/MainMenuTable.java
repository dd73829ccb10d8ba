/*
 * Maps one main-menu entry to MainMenuTable through ActiveAndroid, with its position, name,
 * images, display flags and timestamps; every column is text, including the position and the
 * flags.
 */
package com.veltetix.smartsukhadia.database;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.io.Serializable;

@Table(name = "MainMenuTable")
public class MainMenuTable extends Model implements Serializable {

    @Column(name = "mId", unique = true)
    public String mId;

    /**
     * Stored as text, so an SQL ORDER BY on this column sorts by characters, placing "10" before
     * "2".
     */
    @Column(name = "mPosition")
    public String mPosition;

    @Column(name = "mName")
    public String mName;

    @Column(name = "mImage")
    public String mImage;

    @Column(name = "mNavBarImg")
    public String mNavBarImg;

    /**
     * isShow, isTemp and isCommingSoon are strings rather than booleans, so callers have to
     * compare them by their text value.
     */
    @Column(name = "isShow")
    public String isShow;

    @Column(name = "isTemp")
    public String isTemp;

    @Column(name = "isCommingSoon")
    public String isCommingSoon;

    @Column(name = "createdAt")
    public String createdAt;

    @Column(name = "updatedAt")
    public String updatedAt;

    public MainMenuTable() {

    }

    public MainMenuTable(String mId, String mPosition, String mName, String mImage, String mNavBarImg,
                         String isShow, String isTemp, String isCommingSoon, String createdAt, String updatedAt) {
        this.mId = mId;
        this.mPosition = mPosition;
        this.mName = mName;
        this.mImage = mImage;
        this.mNavBarImg = mNavBarImg;
        this.isShow = isShow;
        this.isTemp = isTemp;
        this.isCommingSoon = isCommingSoon;
        this.createdAt = createdAt;
        this.updatedAt = updatedAt;
    }

    @Override
    public String toString() {
        // Lists every field except isCommingSoon, so that flag does not show up in logged output.
        return "mId: " + mId + " mName: " + mName + " mPosition: " + mPosition + " mImage: " + mImage + " mNavBarImg: " + mNavBarImg + " isShow: " + isShow + " isTemp: " + isTemp + " createdAt: " + createdAt + " updatedAt: " + updatedAt;
    }
}
