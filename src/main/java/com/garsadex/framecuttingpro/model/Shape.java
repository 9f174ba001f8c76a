/*
 * Plain holder for a frame side's id and name. ItemLabelFilter searches the name.
 */
package com.garsadex.framecuttingpro.model;

/**
 * A frame side: its id and name.
 */
public class Shape {
    private int id;
    private String name;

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
}
