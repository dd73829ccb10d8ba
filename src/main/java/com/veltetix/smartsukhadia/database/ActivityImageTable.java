/*
 * Maps one row of the ActivityImageTable SQLite table through ActiveAndroid, where each annotated
 * public field becomes a text column of the same name. Rows are filled by the full constructor or
 * by direct field assignment, then stored with the inherited Model save. Loading goes through the
 * no-argument constructor.
 */
package com.veltetix.smartsukhadia.database;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.io.Serializable;

@Table(name = "ActivityImageTable")
public class ActivityImageTable extends Model implements Serializable {

    /**
     * No column in this table is unique, so several rows may hold the same aId and saving a
     * repeated value adds another row.
     */
    @Column(name = "aId")
    public String aId;

    @Column(name = "aImage")
    public String aImage;

    @Column(name = "aVideo")
    public String aVideo;

    @Column(name = "aType")
    public String aType;

    @Column(name = "descShort")
    public String descShort;

    @Column(name = "descLong")
    public String descLong;

    @Column(name = "createdAt")
    public String createdAt;

    @Column(name = "updatedAt")
    public String updatedAt;

    /**
     * ActiveAndroid calls this constructor when it reads rows back, so removing it breaks loading.
     */
    public ActivityImageTable() {

    }

    /**
     * All eight parameters are Strings, so passing two of them in the wrong order still compiles
     * and silently stores values in the wrong columns.
     */
    public ActivityImageTable(String aId,
                                String aImage,
                                String aVideo,
                                String aType,
                                String descShort,
                                String descLong,
                                String createdAt,
                                String updatedAt){

        this.aId = aId;
        this.aImage = aImage;
        this.aVideo = aVideo;
        this.aType = aType;
        this.descShort = descShort;
        this.descLong = descLong;
        this.createdAt = createdAt;
        this.updatedAt = updatedAt;

    }

    @Override
    public String toString() {
        // A null field prints as the word null: a row with only aId "3" set begins "aId: 3 aImage:
        // null".
        return "aId: "+aId+" aImage: "+aImage+" aVideo: "+aVideo+" aType: "+aType
                +" descShort: "+descShort+" descLong: "+descLong+" createdAt: "+createdAt
                +" updatedAt: "+updatedAt;
    }
}
