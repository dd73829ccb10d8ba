/*
 * Maps one about-us record onto an ActiveAndroid table, binding each public field to a column of
 * the same name, while saving and querying come from the inherited Model.
 */
package com.veltetix.smartsukhadia.database;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.io.Serializable;

/**
 * Cached row for the single about-us record; the whole table is cleared before it is saved again.
 */
@Table(name = "AboutUsTable")
public class AboutUsTable extends Model implements Serializable {

    @Column(name = "title")
    public String title;

    @Column(name = "image")
    public String image;

    @Column(name = "description")
    public String description;

    @Column(name = "createdAt")
    public String createdAt;

    @Column(name = "updatedAt")
    public String updatedAt;

    /**
     * ActiveAndroid needs this no-argument constructor to build rows when it loads them.
     */
    public AboutUsTable() {
    }

    public AboutUsTable(String title, String image, String description, String createdAt, String updatedAt) {
        this.title = title;
        this.image = image;
        this.description = description;
        this.createdAt = createdAt;
        this.updatedAt = updatedAt;
    }
}
