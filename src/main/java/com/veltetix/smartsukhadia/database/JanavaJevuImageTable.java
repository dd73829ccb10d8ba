/*
 * Maps one JanavaJevuImageTable row through ActiveAndroid: an image, a video, a type value, short
 * and long descriptions, and two timestamps, all as text, under a kId. No column is unique, so
 * several rows may hold the same kId. Rows are built with the full constructor and read back
 * through the empty one.
 */
package com.veltetix.smartsukhadia.database;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.io.Serializable;

@Table(name = "JanavaJevuImageTable")
public class JanavaJevuImageTable extends Model implements Serializable {

    /**
     * Without a unique constraint, saving an object with a kId already present adds another row.
     */
    @Column(name = "kId")
    public String kId;

    @Column(name = "kImage")
    public String kImage;

    @Column(name = "kVideo")
    public String kVideo;

    @Column(name = "kType")
    public String kType;

    @Column(name = "descShort")
    public String descShort;

    @Column(name = "descLong")
    public String descLong;

    @Column(name = "createdAt")
    public String createdAt;

    @Column(name = "updatedAt")
    public String updatedAt;

    /**
     * ActiveAndroid calls this constructor when it reads rows from the database.
     */
    public JanavaJevuImageTable() {

    }

    /**
     * The eight parameters are all Strings, with kVideo before kType, so swapping them compiles
     * but puts each value in the other column.
     */
    public JanavaJevuImageTable(String kId,
                                String kImage,
                                String kVideo,
                                String kType,
                                String descShort,
                                String descLong,
                                String createdAt,
                                String updatedAt){

        this.kId = kId;
        this.kImage = kImage;
        this.kVideo = kVideo;
        this.kType = kType;
        this.descShort = descShort;
        this.descLong = descLong;
        this.createdAt = createdAt;
        this.updatedAt = updatedAt;

    }

    @Override
    public String toString() {
        // A null field prints as null, for example "kId: 9 kImage: null kVideo: null".
        return "kId: "+kId+" kImage: "+kImage+" kVideo: "+kVideo+" kType: "+kType
                +" descShort: "+descShort+" descLong: "+descLong+" createdAt: "+createdAt
                +" updatedAt: "+updatedAt;
    }
}
