/*
 * A DBFlow model for one picture record, with an id, thumbnail, original and local paths, and
 * integer apply and delete values. Its fields are package-private so that Picturemodel_Table can
 * read and write them directly during binding and cursor loading.
 */
package com.example.admin.colorphone.model;

import com.raizlabs.android.dbflow.structure.BaseModel;

import java.io.Serializable;

public class Picturemodel extends BaseModel implements Serializable {

    /**
     * Stays 0 until an insert returns a row id through Picturemodel_Table.updateAutoIncrement. The
     * adapter's exists check treats 0 as unsaved.
     */
    int id;

    String thumburl;

    String orignalurl;

    String localpath;

    /**
     * Stored as INTEGER columns. Apply and delete are bound with bindLong and read back with
     * getIntOrDefault.
     */
    int apply;

    int delete;

    public Picturemodel() {

    }

    /**
     * Leaves id at 0 and orignalurl and localpath null. A save therefore inserts a new row with
     * NULL in those two columns.
     */
    public Picturemodel(String thumburl, int apply, int delete) {
        this.thumburl = thumburl;

        this.apply = apply;
        this.delete = delete;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getThumburl() {
        return thumburl;
    }

    public void setThumburl(String thumburl) {
        this.thumburl = thumburl;
    }

    public int getApply() {
        return apply;
    }

    public void setApply(int apply) {
        this.apply = apply;
    }

    public int getDelete() {
        return delete;
    }

    public void setDelete(int delete) {
        this.delete = delete;
    }

    public String getLocalpath() {
        return localpath;
    }

    public void setLocalpath(String localpath) {
        this.localpath = localpath;
    }

    public String getOrignalurl() {
        return orignalurl;
    }

    public void setOrignalurl(String orignalurl) {
        this.orignalurl = orignalurl;
    }
}
