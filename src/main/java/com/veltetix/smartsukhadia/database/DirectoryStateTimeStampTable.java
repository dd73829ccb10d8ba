/*
 * Stores one timestamp string for each state id through ActiveAndroid, and the unique sId column
 * limits it to one row per state.
 */
package com.veltetix.smartsukhadia.database;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.io.Serializable;

@Table(name = "DirectoryStateTimeStampTable")
public class DirectoryStateTimeStampTable extends Model implements Serializable {

    @Column(name = "sId" , unique = true)
    public String sId;

    @Column(name = "timeStamp")
    public String timeStamp;

    /**
     * ActiveAndroid needs this constructor when it reads rows.
     */
    public DirectoryStateTimeStampTable() {
    }

    public DirectoryStateTimeStampTable(String sId , String timeStamp){

        this.sId = sId;
        this.timeStamp = timeStamp;
    }
}
