/*
 * Maps one row of KnowledgeCornerTable through ActiveAndroid: an item with image, title,
 * description, poster and timestamps, all kept as text columns.
 */
package com.veltetix.smartsukhadia.database;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.io.Serializable;

@Table(name = "KnowledgeCornerTable")
public class KnowledgeCornerTable extends Model implements Serializable {

    /**
     * Unique across the table, so saving a second object with a kId that is already stored
     * conflicts with that row instead of adding a new one.
     */
    @Column(name = "kId", unique = true)
    public String kId;

    @Column(name = "kImage")
    public String kImage;

    @Column(name = "kTitle")
    public String kTitle;

    @Column(name = "kDesc")
    public String kDesc;

    @Column(name = "kPostedBy")
    public String kPostedBy;

    @Column(name = "createdAt")
    public String createdAt;

    @Column(name = "updatedAt")
    public String updatedAt;

    /**
     * ActiveAndroid needs this no-argument constructor to build instances when it reads rows back.
     */
    public KnowledgeCornerTable() {
    }

    public KnowledgeCornerTable(String kId, String kImage, String kTitle, String kDesc,
                                String kPostedBy, String createdAt, String updatedAt) {
        this.kId = kId;
        this.kImage = kImage;
        this.kTitle = kTitle;
        this.kDesc = kDesc;
        this.kPostedBy = kPostedBy;
        this.createdAt = createdAt;
        this.updatedAt = updatedAt;
    }

    @Override
    public String toString() {
        // Meant for logging; the row Id that Model holds is not part of the output.
        return "kId: " + kId + " kImage: " + kImage + " kTitle: " + kTitle + " kDesc: " + kDesc + " kPostedBy: " + kPostedBy + " createdAt: " + createdAt + " updatedAt: " + updatedAt;
    }
}
