package com.example.admin.colorphone.model;

import com.raizlabs.android.dbflow.structure.BaseModel;

import java.io.Serializable;

/**
 * DBFlow row for a video. Fields are package-private because Videomodel_Table reads and writes
 * them directly. id stays 0 until the first insert.
 */
public class Videomodel extends BaseModel implements Serializable {

    int id;

    String videourl;

    String thumburl;

    String localpath;

    int apply;

    int delete;

    public Videomodel() {

    }

    /**
     * localpath stays null. id is left 0, so a save inserts.
     */
    public Videomodel(String videourl, String thumburl, int apply, int delete) {
        this.videourl = videourl;
        this.thumburl = thumburl;
        this.apply = apply;
        this.delete = delete;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getVideourl() {
        return videourl;
    }

    public void setVideourl(String videourl) {
        this.videourl = videourl;
    }

    public String getThumburl() {
        return thumburl;
    }

    public void setThumburl(String thumburl) {
        this.thumburl = thumburl;
    }

    public String getLocalpath() {
        return localpath;
    }

    public void setLocalpath(String localpath) {
        this.localpath = localpath;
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
}
