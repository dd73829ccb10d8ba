/*
 * Maps the app settings row in SettingTable through ActiveAndroid: current version, force-update
 * flag, share text, image references and timestamps, all stored as text.
 */
package com.veltetix.smartsukhadia.database;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.io.Serializable;

@Table(name = "SettingTable")
public class SettingTable extends Model implements Serializable {

    /**
     * The Java field is id but the column is sId, so raw queries must use sId; this value is
     * distinct from the row Id that Model supplies.
     */
    @Column(name = "sId", unique = true)
    public String id;

    @Column(name = "curVer")
    public String curVer;

    /**
     * A string, not a boolean, so readers have to test its text value.
     */
    @Column(name = "isForceUpdate")
    public String isForceUpdate;

    @Column(name = "shareText")
    public String shareText;

    @Column(name = "drawImg")
    public String drawImg;

    @Column(name = "navBarImg")
    public String navBarImg;

    @Column(name = "commingSoonImg")
    public String commingSoonImg;

    @Column(name = "createdAt")
    public String createdAt;

    @Column(name = "updatedAt")
    public String updatedAt;

    public SettingTable() {

    }

    public SettingTable(String id, String curVer, String isForceUpdate, String shareText, String drawImg,
                        String navBarImg, String commingSoonImg, String createdAt, String updatedAt) {
        this.id = id;
        this.curVer = curVer;
        this.isForceUpdate = isForceUpdate;
        this.shareText = shareText;
        this.drawImg = drawImg;
        this.navBarImg = navBarImg;
        this.commingSoonImg = commingSoonImg;
        this.createdAt = createdAt;
        this.updatedAt = updatedAt;
    }

    @Override
    public String toString() {
        // Omits commingSoonImg, so that column does not appear in the logged text.
        return "id: " + id + " curVer: " + curVer + " isForceUpdate: " + isForceUpdate + " shareText: " + shareText + " drawImg: " + drawImg + " navBarImg: " + navBarImg +  " createdAt: " + createdAt + " updatedAt: " + updatedAt;
    }
}
