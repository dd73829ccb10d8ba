/*
 * Maps one AddTable row through ActiveAndroid, holding two image columns, a video column, a type
 * value and two timestamps, all as text. Objects are built with the full constructor and persisted
 * through the inherited Model methods.
 */
package com.veltetix.smartsukhadia.database;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.io.Serializable;

@Table(name = "AddTable")
public class AddTable extends Model implements Serializable {

    /**
     * Because aId is unique, the database rejects a second row with the same value instead of
     * storing it twice.
     */
    @Column(name = "aId" , unique = true)
    public String aId;

    @Column(name = "aImage")
    public String aImage;

    @Column(name = "asImage")
    public String asImage;

    @Column(name = "aVideo")
    public String aVideo;

    @Column(name = "aType")
    public String aType;

    @Column(name = "createdAt")
    public String createdAt;

    @Column(name = "updatedAt")
    public String updatedAt;


    /**
     * ActiveAndroid uses this constructor to create objects when it loads rows.
     */
    public AddTable() {
    }

    /**
     * There are seven positional String parameters, and aImage comes before asImage, so swapping
     * those two compiles without error but stores each value in the other column.
     */
    public AddTable(String aId,
                        String aImage,
                        String asImage,
                        String aVideo,
                        String aType,
                        String createdAt,
                        String updatedAt){

        this.aId = aId;
        this.aImage = aImage;
        this.asImage = asImage;
        this.aVideo = aVideo;
        this.aType = aType;
        this.createdAt = createdAt;
        this.updatedAt = updatedAt;

    }

    @Override
    public String toString() {
        // A null field appears as null in the output, for example "aId: 7 aImage: null".
        return "aId: "+aId+" aImage: "+aImage+" asImage: "+asImage+" aVideo: "+aVideo+" aType: "+aType
                +" createdAt: "+createdAt+" updatedAt: "+updatedAt;
    }
}
