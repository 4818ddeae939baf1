package com.example.admin.colorphone.model;

import java.io.Serializable;

/**
 * Item handed to the preview as "sampleObject": a Videomodel or a Picturemodel, and the thumb url
 * the preview rewrites with the local path before applying.
 */
public class All implements Serializable {

    Videomodel videomodel;

    Picturemodel picturemodel;

    String thumburl;

    public Videomodel getVideomodel() {
        return videomodel;
    }

    public void setVideomodel(Videomodel videomodel) {
        this.videomodel = videomodel;
    }

    public Picturemodel getPicturemodel() {
        return picturemodel;
    }

    public void setPicturemodel(Picturemodel picturemodel) {
        this.picturemodel = picturemodel;
    }

    public String getThumburl() {
        return thumburl;
    }

    public void setThumburl(String thumburl) {
        this.thumburl = thumburl;
    }

    /**
     * The wrapped row's delete flag: 0 for seeded rows, 1 for the user's own.
     */
    public int getDelete() {
        return videomodel != null ? videomodel.getDelete() : picturemodel.getDelete();
    }
}
