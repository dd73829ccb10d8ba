/*
 * Maps one DirectoryStateTable row through ActiveAndroid, holding a state id, its name, an image
 * and two timestamps as text. Objects are created with the full constructor and stored through the
 * inherited Model methods.
 */
package com.veltetix.smartsukhadia.database;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.io.Serializable;

@Table(name = "DirectoryStateTable")
public class DirectoryStateTable extends Model implements Serializable{

    /**
     * Because sId is unique, the database refuses a second row with the same state id.
     */
    @Column(name = "sId" , unique = true)
    public String sId;

    @Column(name = "stateName")
    public String stateName;

    @Column(name = "sImage")
    public String sImage;

    @Column(name = "createdAt")
    public String createdAt;

    @Column(name = "updatedAt")
    public String updatedAt;

    /**
     * ActiveAndroid calls this constructor to build objects for loaded rows.
     */
    public DirectoryStateTable() {
    }

    public DirectoryStateTable(String sId,
                        String stateName,
                        String sImage,
                        String createdAt,
                        String updatedAt){

        this.sId = sId;
        this.stateName = stateName;
        this.sImage = sImage;
        this.createdAt = createdAt;
        this.updatedAt = updatedAt;

    }

    @Override
    public String toString() {
        // Lists all five columns in order, and any null value prints as null.
        return "sId: "+sId+" stateName: "+stateName+" sImage: "+sImage
                +" createdAt: "+createdAt+" updatedAt: "+updatedAt;
    }
}
