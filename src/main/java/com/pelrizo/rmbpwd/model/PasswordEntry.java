/*
 * Holds the ten string columns of one row. Every field is set by the constructor and is read only
 * through getters, since there are no setters.
 */
package com.pelrizo.rmbpwd.model;

/**
 * One row of pwd_action: a password entry (types "1" to "3") or an album (type "4", with the
 * img* fields).
 */
public class PasswordEntry {

    /**
     * Row key: the creation time in milliseconds as a string. AddActivity finds an entry by it and
     * keeps it when saving an edit.
     */
    String time;
    String account;
    String pwd;
    String website;
    String remember;
    /**
     * Type code as a string. Password rows leave the four img fields empty.
     */
    String type;
    /**
     * The album's folder path; ImageShowActivity finds the album's row by comparing against it.
     */
    String imgPath;
    String imgCover;
    String imgName;
    /**
     * Photo count as a decimal string, for example "3"; imgCover holds the first photo's path, or
     * is empty.
     */
    String imgSize;

    public PasswordEntry(String time, String account, String pwd, String website, String remember, String type,
                         String imgPath, String imgCover, String imgName, String imgSize) {
        this.time = time;
        this.account = account;
        this.pwd = pwd;
        this.website = website;
        this.remember = remember;
        this.type = type;
        this.imgPath = imgPath;
        this.imgCover = imgCover;
        this.imgName = imgName;
        this.imgSize = imgSize;
    }

    public String getTime() {
        return time;
    }

    public String getAccount() {
        return account;
    }

    public String getPwd() {
        return pwd;
    }

    public String getWebsite() {
        return website;
    }

    public String getRemember() {
        return remember;
    }

    public String getType() {
        return type;
    }

    public String getImgPath() {
        return imgPath;
    }

    public String getImgCover() {
        return imgCover;
    }

    public String getImgName() {
        return imgName;
    }

    public String getImgSize() {
        return imgSize;
    }

}
