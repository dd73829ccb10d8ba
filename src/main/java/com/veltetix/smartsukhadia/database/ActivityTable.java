/*
 * Maps one ActivityTable row through ActiveAndroid, linking a title to a gallery id and a home
 * image. All values, including the timestamps, are stored as text.
 */
package com.veltetix.smartsukhadia.database;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.io.Serializable;

@Table(name = "ActivityTable")
public class ActivityTable extends Model implements Serializable{

    /**
     * The unique constraint makes the database refuse a new row whose aId is already stored, so a
     * duplicate is never added.
     */
    @Column(name = "aId" , unique = true)
    public String aId;

    @Column(name = "aTitle")
    public String aTitle;

    @Column(name = "galleryId")
    public String galleryId;

    @Column(name = "createdAt")
    public String createdAt;

    @Column(name = "updatedAt")
    public String updatedAt;

    @Column(name = "homeImage")
    public String homeImage;

    /**
     * ActiveAndroid needs this constructor to build objects for rows it reads from the database.
     */
    public ActivityTable() {
    }

    public ActivityTable(String aId,
                         String aTitle,
                         String galleryId,
                         String createdAt,
                         String updatedAt,
                         String homeImage) {

        this.aId = aId;
        this.aTitle = aTitle;
        this.galleryId = galleryId;
        this.createdAt = createdAt;
        this.updatedAt = updatedAt;
        this.homeImage = homeImage;

    }
}
