/*
 * Maps one thought entry to ThoughtTable through ActiveAndroid: the thought text, an image
 * reference and timestamps.
 */
package com.veltetix.smartsukhadia.database;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.io.Serializable;

@Table(name = "ThoughtTable")
public class ThoughtTable extends Model implements Serializable {

    /**
     * Unique, so each tId appears at most once among saved rows; it is separate from the row Id
     * that Model keeps.
     */
    @Column(name = "tId", unique = true)
    public String tId;

    @Column(name = "thought")
    public String thought;

    @Column(name = "tImage")
    public String tImage;

    @Column(name = "createdAt")
    public String createdAt;

    @Column(name = "updatedAt")
    public String updatedAt;

    /**
     * No-argument constructor that ActiveAndroid uses when reading rows.
     */
    public ThoughtTable() {
    }

    public ThoughtTable(String tId, String thought, String tImage, String createdAt, String updatedAt) {
        this.tId = tId;
        this.thought = thought;
        this.tImage = tImage;
        this.createdAt = createdAt;
        this.updatedAt = updatedAt;
    }

    @Override
    public String toString() {
        // Joins every field into one labelled line for logging.
        return "tId: " + tId + " thought: " + thought + " tImage: " + tImage + " createdAt: " + createdAt + " updatedAt: " + updatedAt;
    }
}
