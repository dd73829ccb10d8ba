/*
 * Carries one thought entry's id, text, image value and two timestamps through getter and setter
 * pairs that only store and return values.
 */
package com.veltetix.smartsukhadia.beans;

/**
 * Plain holder for one thought entry.
 */
public class ThoughtBean {
    /**
     * The fields are package-visible and start null, and the thought text is kept as given, with
     * no trimming or length check.
     */
    String tId,thought,tImage,createdAt,updatedAt;

    public String gettId() {
        return tId;
    }

    public void settId(String tId) {
        this.tId = tId;
    }

    public String getThought() {
        return thought;
    }

    public void setThought(String thought) {
        this.thought = thought;
    }

    public String gettImage() {
        return tImage;
    }

    public void settImage(String tImage) {
        this.tImage = tImage;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }
}
