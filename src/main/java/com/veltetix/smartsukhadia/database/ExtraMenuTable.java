/*
 * Maps one ExtraMenuTable row through ActiveAndroid, holding a title, a home image and two
 * timestamps as text.
 */
package com.veltetix.smartsukhadia.database;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.io.Serializable;

@Table(name = "ExtraMenuTable")
public class ExtraMenuTable extends Model implements Serializable{

    /**
     * Because aId is unique, the database refuses a second row with the same id.
     */
    @Column(name = "aId" , unique = true)
    public String aId;

    @Column(name = "aTitle")
    public String aTitle;

    @Column(name = "createdAt")
    public String createdAt;

    @Column(name = "updatedAt")
    public String updatedAt;

    @Column(name = "homeImage")
    public String homeImage;

    /**
     * ActiveAndroid calls this constructor when it loads rows.
     */
    public ExtraMenuTable() {
    }

    public ExtraMenuTable(String aId,
                          String aTitle,
                          String createdAt,
                          String updatedAt,
                          String homeImage) {

        this.aId = aId;
        this.aTitle = aTitle;
        this.createdAt = createdAt;
        this.updatedAt = updatedAt;
        this.homeImage = homeImage;

    }
}
