/*
 * Maps one GalleryImageTable row through ActiveAndroid: an image reference, its description and
 * two timestamps, all as text, stored under a gallery id.
 */
package com.veltetix.smartsukhadia.database;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.io.Serializable;

@Table(name = "GalleryImageTable")
public class GalleryImageTable extends Model implements Serializable {

    /**
     * gId has no unique constraint, so many image rows can share one gallery id.
     */
    @Column(name = "gId")
    public String gId;

    @Column(name = "image")
    public String image;

    @Column(name = "idesc")
    public String idesc;

    @Column(name = "createdAt")
    public String createdAt;

    @Column(name = "updatedAt")
    public String updatedAt;

    /**
     * ActiveAndroid needs this constructor to build objects for loaded rows.
     */
    public GalleryImageTable() {

    }

    public GalleryImageTable(String gId,
                             String image,
                             String idesc,
                             String createdAt,
                             String updatedAt){

        this.gId = gId;
        this.image = image;
        this.idesc = idesc;
        this.createdAt = createdAt;
        this.updatedAt = updatedAt;

    }

    @Override
    public String toString() {
        // Null fields print as null, for example "gId: 2 image: null idesc: null".
        return "gId: "+gId+" image: "+image+" idesc: "+idesc
                +" createdAt: "+createdAt+" updatedAt: "+updatedAt;
    }
}
