package com.garsadex.framecuttingpro.model;

import android.graphics.Bitmap;

/**
 * A photo setting of a framework: its id and the decoded image.
 */
public class Texture {
    private int id;
    private Bitmap image;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public Bitmap getImage() {
        return image;
    }

    public void setImage(Bitmap image) {
        this.image = image;
    }
}
