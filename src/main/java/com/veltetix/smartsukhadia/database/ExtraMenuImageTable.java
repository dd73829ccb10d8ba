/*
 * Maps one ExtraMenuImageTable row through ActiveAndroid: an image, a video, a type value, short
 * and long descriptions, and two timestamps, all as text. None of its columns is unique, so
 * several rows may carry the same aId. Rows are built with the full constructor and loaded through
 * the empty one.
 */
package com.veltetix.smartsukhadia.database;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.io.Serializable;

@Table(name = "ExtraMenuImageTable")
public class ExtraMenuImageTable extends Model implements Serializable {

    /**
     * Without a unique constraint, saving an object with an aId already stored adds another row
     * instead of replacing the first.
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
     * ActiveAndroid needs this constructor to instantiate rows it reads.
     */
    public ExtraMenuImageTable() {

    }

    /**
     * The eight parameters are all Strings, with descShort before descLong, so swapping them
     * compiles but stores each description in the other column.
     */
    public ExtraMenuImageTable(String aId,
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
        // Prints the columns in declaration order, and null fields appear as null, for example
        // "aId: 4 aImage: null aVideo: null".
        return "aId: "+aId+" aImage: "+aImage+" aVideo: "+aVideo+" aType: "+aType
                +" descShort: "+descShort+" descLong: "+descLong+" createdAt: "+createdAt
                +" updatedAt: "+updatedAt;
    }
}
