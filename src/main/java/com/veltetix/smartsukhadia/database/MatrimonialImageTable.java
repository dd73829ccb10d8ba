/*
 * Maps one image row of MatrimonialImageTable through ActiveAndroid, pairing an mId with an image
 * reference and timestamps.
 */
package com.veltetix.smartsukhadia.database;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.io.Serializable;

@Table(name = "MatrimonialImageTable")
public class MatrimonialImageTable extends Model implements Serializable {

    /**
     * Has no unique constraint, unlike mId in MatrimonialTable, so several rows can share the same
     * mId, one per image.
     */
    @Column(name = "mId")
    public String mId;

    @Column(name = "image")
    public String image;

    @Column(name = "createdAt")
    public String createdAt;
    
    @Column(name = "updatedAt")
    public String updatedAt;

    public MatrimonialImageTable() {
    }

    public MatrimonialImageTable(String mId, String image, String createdAt, String updatedAt) {
        this.mId = mId;
        this.image = image;
        this.createdAt = createdAt;
        this.updatedAt = updatedAt;
    }
}
