/*
 * Maps one matrimonial profile to MatrimonialTable through ActiveAndroid, keeping personal,
 * family, birth, education, physical and address details plus timestamps as text columns.
 */
package com.veltetix.smartsukhadia.database;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.io.Serializable;

@Table(name = "MatrimonialTable")
public class MatrimonialTable extends Model implements Serializable {

    /**
     * Not a constructor parameter, so it stays null on objects built with the full constructor
     * until it is assigned separately.
     */
    @Column(name = "shopContact")
    public String shopContact;

    /**
     * The only unique column in this table, keying a profile; MatrimonialImageTable has an mId
     * column without that constraint.
     */
    @Column(name = "mId", unique = true)
    public String mId;

    @Column(name = "type")
    public String type;

    @Column(name = "image")
    public String image;

    @Column(name = "fatherName")
    public String fatherName;

    @Column(name = "name")
    public String name;

    @Column(name = "motherName")
    public String motherName;

    /**
     * age, height and weight are text, so any numeric filter or sort has to parse them first.
     */
    @Column(name = "age")
    public String age;

    @Column(name = "contact")
    public String contact;

    @Column(name = "dob")
    public String dob;

    @Column(name = "time")
    public String time;

    @Column(name = "place")
    public String place;

    @Column(name = "study")
    public String study;

    @Column(name = "height")
    public String height;

    @Column(name = "weight")
    public String weight;

    @Column(name = "siblings")
    public String siblings;

    @Column(name = "business")
    public String business;

    @Column(name = "mosad")
    public String mosad;

    @Column(name = "address")
    public String address;

    @Column(name = "currentcity")
    public String currentcity;

    @Column(name = "createdAt")
    public String createdAt;

    @Column(name = "updatedAt")
    public String updatedAt;

    /**
     * Kept for ActiveAndroid, which creates instances through it when loading rows.
     */
    public MatrimonialTable() {
    }

    /**
     * Parameters run image, name, fatherName while the fields are declared fatherName then name;
     * pass arguments in this parameter order, since both are strings and a swap still compiles.
     */
    public MatrimonialTable(String mId, String type, String image, String name, String fatherName, String motherName, String age,
                            String contact, String dob, String time, String place, String study, String height, String weight,
                            String siblings, String business, String mosad, String address, String currentCity,
                            String createdAt, String updatedAt) {
        this.mId = mId;
        this.type = type;
        this.image = image;
        this.fatherName = fatherName;
        this.name = name;
        this.motherName = motherName;
        this.age = age;
        this.contact = contact;
        this.dob = dob;
        this.time = time;
        this.place = place;
        this.study = study;
        this.height = height;
        this.weight = weight;
        this.siblings = siblings;
        this.business = business;
        this.mosad = mosad;
        this.address = address;
        // The currentCity parameter feeds the lower-case currentcity field and column.
        this.currentcity = currentCity;
        this.createdAt = createdAt;
        this.updatedAt = updatedAt;
    }
}
