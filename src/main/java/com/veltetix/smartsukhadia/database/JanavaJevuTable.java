/*
 * Maps one row of the JanavaJevuTable SQLite table through ActiveAndroid, holding a record's
 * title, gallery reference, home image and timestamps as plain text columns.
 */
package com.veltetix.smartsukhadia.database;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.io.Serializable;

@Table(name = "JanavaJevuTable")
public class JanavaJevuTable extends Model implements Serializable {
    
    /**
     * Carries a unique constraint, so two saved rows cannot share a kId; this value is separate
     * from the row Id that Model itself manages.
     */
    @Column(name = "kId", unique = true)
    public String kId;
    
    @Column(name = "kTitle")
    public String kTitle;
    
    @Column(name = "galleryId")
    public String galleryId;

    @Column(name = "createdAt")
    public String createdAt;
    
    @Column(name = "updatedAt")
    public String updatedAt;

    @Column(name = "homeImage")
    public String homeImage;

    public JanavaJevuTable() {
    }

    public JanavaJevuTable(String kId, String kTitle, String galleryId,
                           String createdAt, String updatedAt, String homeImage) {
        this.kId = kId;
        this.kTitle = kTitle;
        this.galleryId = galleryId;
        this.createdAt = createdAt;
        this.updatedAt = updatedAt;
        this.homeImage = homeImage;
    }
}
