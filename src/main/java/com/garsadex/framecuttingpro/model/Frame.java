package com.garsadex.framecuttingpro.model;

/**
 * An extrusion material: its id and name. The list shows the description and the edit dialog
 * pre-fills the name; MaterialDao fills both from the Name column.
 */
public class Frame {
    private int id;
    private String name, description;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
