/*
 * Maps one DirCityTable row through ActiveAndroid: a city id, two name columns, an image,
 * timestamps, a type value and an optional state id, all as text.
 */
package com.veltetix.smartsukhadia.database;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.io.Serializable;

@Table(name = "DirCityTable")
public class DirCityTable extends Model implements Serializable{

    /**
     * The unique constraint means one city id can appear in only one row, whatever its type, so
     * the same id cannot be stored under two types.
     */
    @Column(name = "cId" , unique = true)
    public String cId;

    @Column(name = "cName")
    public String cName;

    @Column(name = "cNameE")
    public String cNameE;

    @Column(name = "cImage")
    public String cImage;

    @Column(name = "createdAt")
    public String createdAt;

    @Column(name = "updatedAt")
    public String updatedAt;

    /**
     * type is free text, and nothing here limits it to a fixed set of values.
     */
    @Column(name = "type")
    public String type;

    /**
     * The state whose cities DirectoryStateActivity saved this row with; unset for the other types.
     */
    @Column(name = "stateId")
    public String stateId;

    /**
     * ActiveAndroid needs this constructor to rebuild rows it reads.
     */
    public DirCityTable() {
    }

    /**
     * This constructor does not take stateId, so the field stays null unless it is assigned after
     * construction and before saving.
     */
    public DirCityTable(String cId,
                        String cName,
                        String cNameE,
                        String cImage,
                        String createdAt,
                        String updatedAt,
                        String type) {

        this.cId = cId;
        this.cName = cName;
        this.cNameE = cNameE;
        this.cImage = cImage;
        this.createdAt = createdAt;
        this.updatedAt = updatedAt;
        this.type = type;

    }
}
