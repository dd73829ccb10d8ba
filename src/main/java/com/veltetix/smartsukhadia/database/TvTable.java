/*
 * Maps one video item to TvTable through ActiveAndroid, with a video URL, image, description and
 * timestamps stored as text.
 */
package com.veltetix.smartsukhadia.database;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.io.Serializable;

@Table(name = "TvTable")
public class TvTable extends Model implements Serializable {

    /**
     * Unlike tId in ThoughtTable, this column has no unique constraint, so duplicate tId values
     * can be saved as separate rows.
     */
    @Column(name = "tId")
    public String tId;

    @Column(name = "tVideoUrl")
    public String tVideoUrl;

    @Column(name = "tImage")
    public String tImage;

    @Column(name = "tDesc")
    public String tDesc;

    @Column(name = "createdAt")
    public String createdAt;

    @Column(name = "updatedAt")
    public String updatedAt;

    public TvTable() {

    }

    public TvTable(String tId, String tVideoUrl, String tImage, String tDesc, String createdAt, String updatedAt) {
        this.tId = tId;
        this.tVideoUrl = tVideoUrl;
        this.tImage = tImage;
        this.tDesc = tDesc;
        this.createdAt = createdAt;
        this.updatedAt = updatedAt;
    }

    @Override
    public String toString() {
        // Includes every declared field, but not the Model row Id.
        return "tId: " + tId + " tVideoUrl: " + tVideoUrl + " tImage: " + tImage + " tDesc: " + tDesc + " createdAt: " + createdAt + " updatedAt: " + updatedAt;
    }
}
