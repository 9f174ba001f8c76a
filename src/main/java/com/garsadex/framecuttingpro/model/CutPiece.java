package com.garsadex.framecuttingpro.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

/**
 * A frame-cutting piece that can travel between Android components as a Parcel; identity is the id
 * alone.
 */
public class CutPiece implements Parcelable {
    public CutPiece(){

    }
    /**
     * Fields are read in exactly the order writeToParcel writes them; reordering either side
     * shifts every later value.
     */
    private CutPiece(Parcel in){
        this.id = in.readInt();
        this.name = in.readString();
        this.count = in.readInt();
        this.material = in.readString();
        this.quantity = in.readInt();
        this.partNo = in.readString();
        this.width = in.readDouble();
        this.height=in.readDouble();
        this.unit = in.readInt();
        this.color = in.readString();
        this.cost = in.readDouble();
        this.area= in.readDouble();
        this.description = in.readString();
        this.position = in.readInt();
        // The Framework class loader is needed so the nested Parcelable can be recreated.
        this.frame = in.readParcelable(Framework.class.getClassLoader());

    }

    public void setHeight(Double height) {
        this.height = height;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setPartNo(String partNo) {
        this.partNo = partNo;
    }

    public void setUnit(Integer unit) {
        this.unit = unit;
    }

    public void setQuantity(Integer quantity) {
        this.quantity = quantity;

    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setMaterial(String material) {
        this.material = material;

    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public void setName(String name) {
        this.name = name;

    }

    public void setPosition(Integer position) {
        this.position = position;
    }

    public void setCost(Double cost) {
        this.cost = cost;
    }

    public void setWidth(Double width) {
        this.width = width;
    }



    /**
     * Two pieces are equal when their ids match, whatever their other fields hold.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (CutPiece.class != obj.getClass())
            return false;
        CutPiece other = (CutPiece) obj;
       return Objects.equals(this.id, other.id);


    }

    /**
     * Hashes only the id to stay consistent with equals; unboxing throws if id was never set.
     */
    @Override
    public int hashCode(){
        final int prime = 31;
        int result = 1;
        result = prime * result + id;
        return result;
    }

    private Integer id,count,quantity,unit,position;
    private String name,material,partNo,color,description;
    private Double cost,width,height,area;
    private Framework frame;

    public String getDescription() {
        return description;
    }

    public Double getArea() {
        return area;
    }

    public Double getHeight() {
        return height;
    }

    public String getColor() {
        return color;
    }

    public String getPartNo() {
        return partNo;
    }

    public Integer getUnit() {
        return unit;
    }

    public Integer getQuantity() {
        return quantity;
    }

    public Framework getFrame() {
        return frame;
    }

    /**
     * Returns a primitive, so an unset id throws on unboxing.
     */
    public int getId() {
        return id;
    }

    public String getMaterial() {
        return material;
    }

    public Integer getCount() {
        return count;
    }

    public String getName() {
        return name;
    }

    /**
     * Returns a primitive, so an unset position throws on unboxing.
     */
    public int getPosition() {
        return position;
    }

    public Double getCost() {
        return cost;
    }

    @Override
    public String toString() {
        return this.name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Numeric fields are unboxed when written, so every Integer and Double must be set first or
     * this throws.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.getId());
        dest.writeString(this.getName());
        dest.writeInt(this.getCount());
        dest.writeString(this.getMaterial());
        dest.writeInt(this.getQuantity());
        dest.writeString(this.getPartNo());
        dest.writeDouble(this.getWidth());
        dest.writeDouble(this.getHeight());
        dest.writeInt(this.getUnit());
        dest.writeString(this.getColor());
        dest.writeDouble(this.getCost());
        dest.writeDouble(this.getArea());
        dest.writeString(this.getDescription());
        dest.writeInt(this.getPosition());
        dest.writeParcelable(this.getFrame(),flags);
    }
    public static final Parcelable.Creator<CutPiece> CREATOR = new Parcelable.Creator<CutPiece>() {
        @Override
        public CutPiece createFromParcel(Parcel in) {
            return new CutPiece(in);
        }

        @Override
        public CutPiece[] newArray(int size) {
            return new CutPiece[size];
        }
    };

    public Double getWidth() {
        return width;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setArea(Double area) {
        this.area = area;
    }
}
