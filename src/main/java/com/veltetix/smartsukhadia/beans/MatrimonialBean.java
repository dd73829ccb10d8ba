/*
 * Carries one matrimonial record as twenty-one text fields plus a list of MatrimonialImageBean
 * extra photos, all set and read through plain getter and setter pairs. The accessors store and
 * return values without checks or conversion. Age, date of birth, time, height, weight and the
 * timestamps therefore stay as the text given, and each field reads null until its setter runs.
 */
package com.veltetix.smartsukhadia.beans;

import java.util.List;

/**
 * Plain holder for one matrimonial record with its extra photos.
 */
public class MatrimonialBean {
    /**
     * The fields are package-visible, and age and dob are independent, so neither is computed from
     * the other and setting one does not change the other.
     */
    String mId,type,image,name,fatherName,motherName,age,contact,dob,time,place,study,height,weight,
            siblings,business,mosad,address,currentcity,createdAt,updatedAt;
    /**
     * setImages keeps the caller's list reference, not a copy, so the bean and the caller share
     * one list; image is a separate single-photo field, not the first entry of this list.
     */
    List<MatrimonialImageBean> images;

    public String getmId() {
        return mId;
    }

    public void setmId(String mId) {
        this.mId = mId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFatherName() {
        return fatherName;
    }

    public void setFatherName(String fatherName) {
        this.fatherName = fatherName;
    }

    public String getMotherName() {
        return motherName;
    }

    public void setMotherName(String motherName) {
        this.motherName = motherName;
    }

    /**
     * Returns the stored text as is, so a value such as "25" must be parsed by the caller before
     * any numeric comparison.
     */
    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public String getDob() {
        return dob;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getPlace() {
        return place;
    }

    public void setPlace(String place) {
        this.place = place;
    }

    public String getStudy() {
        return study;
    }

    public void setStudy(String study) {
        this.study = study;
    }

    /**
     * Height comes back as the given text, with no unit handling or conversion, and weight is
     * treated the same way.
     */
    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getSiblings() {
        return siblings;
    }

    public void setSiblings(String siblings) {
        this.siblings = siblings;
    }

    public String getBusiness() {
        return business;
    }

    public void setBusiness(String business) {
        this.business = business;
    }

    public String getMosad() {
        return mosad;
    }

    public void setMosad(String mosad) {
        this.mosad = mosad;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * currentcity is kept apart from address and place, and none of them is derived from another.
     */
    public String getCurrentcity() {
        return currentcity;
    }

    public void setCurrentcity(String currentcity) {
        this.currentcity = currentcity;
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

    public List<MatrimonialImageBean> getImages() {
        return images;
    }

    public void setImages(List<MatrimonialImageBean> images) {
        this.images = images;
    }
}
