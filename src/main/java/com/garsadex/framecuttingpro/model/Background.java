package com.garsadex.framecuttingpro.model;

/**
 * A sheet material: its id, with the material name carried in the description.
 */
public class Background {
    private int id;
    private String description;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
