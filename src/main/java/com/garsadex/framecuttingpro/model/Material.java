package com.garsadex.framecuttingpro.model;

/**
 * A frame side with the dimension typed for it: the frame side id and name, and the typed value in
 * dimension, which stays null until the user types one.
 */
public class Material {
    private int id;
    private String name;
    private Double dimension;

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

    public Double getDimension() {
        return dimension;
    }

    public void setDimension(Double dimension) {
        this.dimension = dimension;
    }
}
