/*
 * Maps one DirectoryTable row through ActiveAndroid: a directory entry with a photo, a tab name, a
 * city id, two name forms, home and shop addresses, mobile and landline numbers, timestamps, and a
 * copy of the city's two names. Every column is text, so phone numbers and ids keep whatever
 * formatting the source gave them. Objects are filled by the sixteen-argument constructor and then
 * saved through the inherited Model methods.
 */
package com.veltetix.smartsukhadia.database;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.io.Serializable;

@Table(name = "DirectoryTable")
public class DirectoryTable extends Model implements Serializable {

    /**
     * The unique constraint on dId stops the same entry from being stored twice.
     */
    @Column(name = "dId" , unique = true)
    public String dId;

    @Column(name = "pImage")
    public String pImage;

    @Column(name = "tabName")
    public String tabName;

    /**
     * cityId is plain text with no foreign-key constraint, so nothing here checks that a matching
     * city row exists.
     */
    @Column(name = "cityId")
    public String cityId;

    @Column(name = "name")
    public String name;

    @Column(name = "nameE")
    public String nameE;

    @Column(name = "homeAddress")
    public String homeAddress;

    @Column(name = "homeContact")
    public String homeContact;

    @Column(name = "shopAddress")
    public String shopAddress;

    @Column(name = "shopContact")
    public String shopContact;

    @Column(name = "homeLandline")
    public String homeLandline;

    @Column(name = "shopLandline")
    public String shopLandline;

    @Column(name = "createdAt")
    public String createdAt;

    @Column(name = "updatedAt")
    public String updatedAt;

    /**
     * The city names are copied onto each entry, so a list can show them without a lookup, and
     * nothing in this class updates them when the city row changes.
     */
    @Column(name = "cName")
    public String cName;

    @Column(name = "cNameE")
    public String cNameE;

    /**
     * ActiveAndroid uses this constructor to rebuild rows it loads.
     */
    public DirectoryTable() {
    }

    /**
     * All sixteen parameters are Strings, and the contact fields come in adjacent pairs, such as
     * homeContact and shopAddress, so a call that swaps two arguments compiles and silently stores
     * data in the wrong columns.
     */
    public DirectoryTable(String dId,
                          String pImage,
                          String tabName,
                          String cityId,
                          String name,
                          String nameE,
                          String homeAddress,
                          String homeContact,
                          String shopAddress,
                          String shopContact,
                          String homeLandline,
                          String shopLandline,
                          String createdAt,
                          String updatedAt,
                          String cName,
                          String cNameE) {

        this.dId = dId;
        this.pImage = pImage;
        this.tabName = tabName;
        this.cityId = cityId;
        this.name = name;
        this.nameE = nameE;
        this.homeAddress = homeAddress;
        this.homeContact = homeContact;
        this.shopAddress = shopAddress;
        this.shopContact = shopContact;
        this.homeLandline = homeLandline;
        this.shopLandline = shopLandline;
        this.createdAt = createdAt;
        this.updatedAt = updatedAt;
        this.cName = cName;
        this.cNameE = cNameE;

    }
}
