/*
 * Maps one CareerTabTable row through ActiveAndroid, pairing a tab id with a tab name and two text
 * timestamps.
 */
package com.veltetix.smartsukhadia.database;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.io.Serializable;

@Table(name = "CareerTabTable")
public class CareerTabTable extends Model implements Serializable {

    /**
     * The unique constraint stops a second row with the same cId from being stored.
     */
    @Column(name = "cId",unique = true)
    public String cId;

    @Column(name = "careerTabName")
    public String careerTabName;

    @Column(name = "createdAt")
    public String createdAt;

    @Column(name = "updatedAt")
    public String updatedAt;

    /**
     * ActiveAndroid needs this constructor to rebuild rows it reads.
     */
    public CareerTabTable() {

    }

    public CareerTabTable(String cId,
                          String careerTabName,
                          String createdAt,
                          String updatedAt){
        this.cId = cId;
        this.careerTabName = careerTabName;
        this.createdAt = createdAt;
        this.updatedAt = updatedAt;

    }

    @Override
    public String toString() {
        // Prints every column in declaration order, with null values shown as null.
        return "cId: "+cId+" careerTabName: "+careerTabName+" createdAt: "+createdAt+" updatedAt: "+updatedAt;
    }
}
