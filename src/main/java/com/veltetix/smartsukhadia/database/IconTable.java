/*
 * Maps one IconTable row through ActiveAndroid, holding an icon image, a title, a description and
 * two timestamps as text.
 */
package com.veltetix.smartsukhadia.database;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.io.Serializable;

@Table(name = "IconTable")
public class IconTable extends Model implements Serializable{

    /**
     * Because iId is unique, the database rejects a second row with the same icon id.
     */
    @Column(name = "iId" , unique = true)
    public String iId;

    @Column(name = "iImage")
    public String iImage;

    @Column(name = "iTitle")
    public String iTitle;

    @Column(name = "iDesc")
    public String iDesc;

    @Column(name = "createdAt")
    public String createdAt;

    @Column(name = "updatedAt")
    public String updatedAt;

    /**
     * ActiveAndroid needs this constructor to instantiate rows it loads.
     */
    public IconTable() {
    }

    /**
     * All six parameters are Strings, so a misordered call compiles and fills the wrong columns.
     */
    public IconTable(String iId,
                        String iImage,
                        String iTitle,
                        String iDesc,
                        String createdAt,
                        String updatedAt){

        this.iId = iId;
        this.iImage = iImage;
        this.iTitle = iTitle;
        this.iDesc = iDesc;
        this.createdAt = createdAt;
        this.updatedAt = updatedAt;

    }

    @Override
    public String toString() {
        // Prints each column in order, and any null value shows as null.
        return "iId: "+iId+" iImage: "+iImage+" iTitle: "+iTitle+" iDesc: "+iDesc
                +" createdAt: "+createdAt+" updatedAt: "+updatedAt;
    }
}
