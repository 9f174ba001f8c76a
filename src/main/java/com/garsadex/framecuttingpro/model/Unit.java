package com.garsadex.framecuttingpro.model;

/**
 * A sheet material group: its id and name.
 */
public class Unit {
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

    /**
     * The group spinner's ArrayAdapter shows this text, so it gives the name.
     */
    @Override
    public String toString() {
        return this.name;
    }
}
