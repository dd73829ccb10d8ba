/*
 * Carries one directory member as sixteen text fields behind matching getter and setter pairs.
 * They hold identity and picture, two name fields, home and shop addresses with mobile and
 * landline numbers, and the city's two names. The accessors only store and return, so phone
 * numbers, ids and timestamps are never parsed or checked, and each field reads null until its
 * setter runs.
 */
package com.veltetix.smartsukhadia.beans;

/**
 * Plain holder for one directory member with the names of the member's city.
 */
public class DirectoryBean {
    /**
     * cityId and the city names cName and cNameE are independent fields, so setting the id does
     * not fill or change the names, and callers must set all three; every field is
     * package-visible.
     */
    String dId,pImage,tabName,cityId,name,nameE,homeAddress,homeContact,shopAddress,shopContact,
            homeLandline,shopLandline,cName,cNameE,createdAt,updatedAt;

    public String getdId() {
        return dId;
    }

    public void setdId(String dId) {
        this.dId = dId;
    }

    public String getpImage() {
        return pImage;
    }

    public void setpImage(String pImage) {
        this.pImage = pImage;
    }

    public String getTabName() {
        return tabName;
    }

    public void setTabName(String tabName) {
        this.tabName = tabName;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns nameE only, with no fallback to name when nameE is null.
     */
    public String getNameE() {
        return nameE;
    }

    public void setNameE(String nameE) {
        this.nameE = nameE;
    }

    public String getHomeAddress() {
        return homeAddress;
    }

    public void setHomeAddress(String homeAddress) {
        this.homeAddress = homeAddress;
    }

    public String getHomeContact() {
        return homeContact;
    }

    public void setHomeContact(String homeContact) {
        this.homeContact = homeContact;
    }

    public String getShopAddress() {
        return shopAddress;
    }

    public void setShopAddress(String shopAddress) {
        this.shopAddress = shopAddress;
    }

    public String getShopContact() {
        return shopContact;
    }

    public void setShopContact(String shopContact) {
        this.shopContact = shopContact;
    }

    /**
     * The landline numbers have their own fields, separate from homeContact and shopContact, and
     * are never merged with them.
     */
    public String getHomeLandline() {
        return homeLandline;
    }

    public void setHomeLandline(String homeLandline) {
        this.homeLandline = homeLandline;
    }

    public String getShopLandline() {
        return shopLandline;
    }

    public void setShopLandline(String shopLandline) {
        this.shopLandline = shopLandline;
    }

    public String getcName() {
        return cName;
    }

    public void setcName(String cName) {
        this.cName = cName;
    }

    public String getcNameE() {
        return cNameE;
    }

    public void setcNameE(String cNameE) {
        this.cNameE = cNameE;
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
