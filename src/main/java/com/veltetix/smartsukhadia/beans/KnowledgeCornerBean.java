/*
 * Holds one knowledge-corner entry as seven plain strings. Each getter returns whatever its setter
 * last stored, including null, with no checking or conversion.
 */
package com.veltetix.smartsukhadia.beans;

public class KnowledgeCornerBean {
    /**
     * The fields are package-private and start as null. The id and both timestamps are kept as
     * text, so callers must parse them if they need numbers or dates.
     */
    String kId,kImage,kTitle,kDesc,kPostedBy,createdAt,updatedAt;

    public String getkId() {
        return kId;
    }

    public void setkId(String kId) {
        this.kId = kId;
    }

    public String getkImage() {
        return kImage;
    }

    public void setkImage(String kImage) {
        this.kImage = kImage;
    }

    public String getkTitle() {
        return kTitle;
    }

    public void setkTitle(String kTitle) {
        this.kTitle = kTitle;
    }

    public String getkDesc() {
        return kDesc;
    }

    public void setkDesc(String kDesc) {
        this.kDesc = kDesc;
    }

    public String getkPostedBy() {
        return kPostedBy;
    }

    public void setkPostedBy(String kPostedBy) {
        this.kPostedBy = kPostedBy;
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
