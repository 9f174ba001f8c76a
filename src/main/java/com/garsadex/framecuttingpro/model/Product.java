package com.garsadex.framecuttingpro.model;

/**
 * An extrusion setting and its computed cut. name holds the part no and description the extrusion
 * material name. cutValue stays null when no dimension was typed for the frame side.
 */
public class Product {
    private Integer id, qty;
    private int materialId, frameSideId;
    private String name, description, frameSideName;
    private Double value, divide, cutValue;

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

    public String getFrameSideName() {
        return frameSideName;
    }

    public void setFrameSideName(String frameSideName) {
        this.frameSideName = frameSideName;
    }

    public Double getValue() {
        return value;
    }

    public void setValue(Double value) {
        this.value = value;
    }

    public Double getDivide() {
        return divide;
    }

    public void setDivide(Double divide) {
        this.divide = divide;
    }

    public Integer getQty() {
        return qty;
    }

    public void setQty(Integer qty) {
        this.qty = qty;
    }

    public Double getCutValue() {
        return cutValue;
    }

    public void setCutValue(Double cutValue) {
        this.cutValue = cutValue;
    }
}
