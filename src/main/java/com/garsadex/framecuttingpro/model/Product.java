package com.garsadex.framecuttingpro.model;

/**
 * An extrusion setting and its computed cut. name holds the part no, description the extrusion
 * material name, code the related frame side name, width the Value, depth the Divide, weight the
 * Qty and height the cut value, which stays null when no dimension was typed for the frame side.
 */
public class Product {
    private Integer id, weight;
    private int materialId, frameSideId;
    private String name, description, code;
    private Double width, depth, height;

    /**
     * Returns a primitive, so an unset id throws on unboxing; only the setting rows carry one.
     */
    public int getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public int getMaterialId() {
        return materialId;
    }

    public void setMaterialId(int materialId) {
        this.materialId = materialId;
    }

    public int getFrameSideId() {
        return frameSideId;
    }

    public void setFrameSideId(int frameSideId) {
        this.frameSideId = frameSideId;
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

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public Double getWidth() {
        return width;
    }

    public void setWidth(Double width) {
        this.width = width;
    }

    public Double getDepth() {
        return depth;
    }

    public void setDepth(Double depth) {
        this.depth = depth;
    }

    public Integer getWeight() {
        return weight;
    }

    public void setWeight(Integer weight) {
        this.weight = weight;
    }

    public Double getHeight() {
        return height;
    }

    public void setHeight(Double height) {
        this.height = height;
    }
}
