/*
 * Maps one GalleryTable row through ActiveAndroid, holding an id, an image, a title, a description
 * and two timestamps as text.
 */
package com.veltetix.smartsukhadia.database;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.io.Serializable;

@Table(name = "GalleryTable")
public class GalleryTable extends Model implements Serializable {

    /**
     * Unlike most id columns in these tables, gId is not unique, so saving the same gallery again
     * adds a second row.
     */
    @Column(name = "gId")
    public String gId;

    @Column(name = "gImage")
    public String gImage;

    @Column(name = "gTitle")
    public String gTitle;

    @Column(name = "gDesc")
    public String gDesc;

    @Column(name = "createdAt")
    public String createdAt;

    @Column(name = "updatedAt")
    public String updatedAt;


    /**
     * ActiveAndroid uses this constructor to rebuild rows it reads.
     */
    public GalleryTable() {

    }

    /**
     * The six parameters are all Strings, so passing them out of order compiles and stores values
     * in the wrong columns.
     */
    public GalleryTable(String gId,
                        String gImage,
                        String gTitle,
                        String gDesc,
                        String createdAt,
                        String updatedAt){

        this.gId = gId;
        this.gImage = gImage;
        this.gTitle = gTitle;
        this.gDesc = gDesc;
        this.createdAt = createdAt;
        this.updatedAt = updatedAt;

    }

    @Override
    public String toString() {
        return "gId: "+gId+" gImage: "+gImage+" gTitle: "+gTitle+" gDesc: "+gDesc
                +" createdAt: "+createdAt+" updatedAt: "+updatedAt;
    }
}
