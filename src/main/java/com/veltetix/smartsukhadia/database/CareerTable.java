/*
 * Maps one CareerTable row through ActiveAndroid: an item under a tab, with a title, description,
 * poster and timestamps, all as text. It also keeps its own copy of the tab's name, so one row can
 * be shown without reading CareerTabTable.
 */
package com.veltetix.smartsukhadia.database;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.io.Serializable;

@Table(name = "CareerTable")
public class CareerTable  extends Model implements Serializable {

    /**
     * This cId has no unique constraint, unlike CareerTabTable.cId, so several rows may share the
     * same value.
     */
    @Column(name = "cId")
    public String cId;


    @Column(name = "cTabId")
    public String cTabId;

    @Column(name = "cTitle")
    public String cTitle;

    @Column(name = "cDesc")
    public String cDesc;

    @Column(name = "cPostedBy")
    public String cPostedBy;

    @Column(name = "createdAt")
    public String createdAt;

    @Column(name = "updatedAt")
    public String updatedAt;

    /**
     * The tab name is stored on each row, and nothing in this class keeps it in step with the name
     * held in CareerTabTable.
     */
    @Column(name = "careerTabName")
    public String careerTabName;

    /**
     * ActiveAndroid uses this constructor when it loads rows.
     */
    public CareerTable() {

    }

    /**
     * All eight parameters are Strings, with cTabId second and careerTabName last, so a misordered
     * call compiles and stores values in the wrong columns.
     */
    public CareerTable(String cId,
                       String cTabId,
                       String cTitle,
                       String cDesc,
                       String cPostedBy,
                       String createdAt,
                       String updatedAt,
                       String careerTabName){
        this.cId = cId;
        this.cTabId = cTabId;
        this.cTitle = cTitle;
        this.cDesc = cDesc;
        this.cPostedBy = cPostedBy;
        this.createdAt = createdAt;
        this.updatedAt = updatedAt;
        this.careerTabName = careerTabName;
    }

    @Override
    public String toString() {
        return "cId: "+cId+" cTabId: "+cTabId+" cTitle: "+cTitle+" cDesc: "+cDesc
                +" cPostedBy: "+cPostedBy+" createdAt: "+createdAt+" updatedAt: "+updatedAt
                +" careerTabName: "+careerTabName;
    }

}
