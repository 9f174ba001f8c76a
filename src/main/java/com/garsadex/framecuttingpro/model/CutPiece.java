/*
 * Carries one cut piece between Android components as a Parcelable. It holds ids, names, width and
 * height values with their divide values, a description, a quantity and a nested Framework. The
 * default constructor and the setters build an instance. writeToParcel and the private Parcel
 * constructor, reached through CREATOR, flatten and restore it in one fixed field order. equals
 * and hashCode look only at id, so two pieces with the same id count as the same in sets and maps
 * whatever their other fields hold.
 */
package com.garsadex.framecuttingpro.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

public class CutPiece implements Parcelable {
    public CutPiece(){

    }
    /**
     * Reads the fields in exactly the order writeToParcel writes them, with ints, strings and
     * doubles in matching positions. Adding or reordering a field means changing both methods, or
     * every later read picks up the wrong value. The nested frame is restored with Framework's
     * class loader.
     */
    private CutPiece(Parcel in){
        this.id = in.readInt();
        this.name = in.readString();
        this.materialId = in.readInt();
        this.material = in.readString();
        this.widthFrameSideId = in.readInt();
        this.widthFrameSideName = in.readString();
        this.valueWidth = in.readDouble();
        this.divideWidth=in.readDouble();
        this.heightFrameSideId = in.readInt();
        this.heightFrameSideName = in.readString();
        this.valueHeight = in.readDouble();
        this.divideHeight= in.readDouble();
        this.description = in.readString();
        this.qty = in.readInt();
        this.frame = in.readParcelable(Framework.class.getClassLoader());

    }

    public void setDivideWidth(Double divideWidth) {
        this.divideWidth = divideWidth;
    }

    public void setHeightFrameSideName(String heightFrameSideName) {
        this.heightFrameSideName = heightFrameSideName;
    }

    public void setWidthFrameSideName(String widthFrameSideName) {
        this.widthFrameSideName = widthFrameSideName;
    }

    public void setHeightFrameSideId(Integer heightFrameSideId) {
        this.heightFrameSideId = heightFrameSideId;
    }

    public void setWidthFrameSideId(Integer widthFrameSideId) {
        this.widthFrameSideId = widthFrameSideId;

    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setMaterial(String material) {
        this.material = material;

    }

    public void setMaterialId(Integer materialId) {
        this.materialId = materialId;
    }

    public void setName(String name) {
        this.name = name;

    }

    public void setQty(Integer qty) {
        this.qty = qty;
    }

    public void setValueHeight(Double valueHeight) {
        this.valueHeight = valueHeight;
    }

    public void setValueWidth(Double valueWidth) {
        this.valueWidth = valueWidth;
    }



    /**
     * Only an object of exactly this class can be equal, so a subclass instance never is; after
     * that, only the boxed ids are compared.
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
     * The result is 31 * 1 + id, that is id + 31, so id 7 gives 38. It depends on id alone, which
     * keeps it consistent with equals; id is unboxed here, so it must be set.
     */
    @Override
    public int hashCode(){
        final int prime = 31;
        int result = 1;
        result = prime * result + id;
        return result;
    }

    /**
     * The fields are boxed, so an unset field is null. getId, getQty and writeToParcel unbox them,
     * and they throw a NullPointerException when one is still null.
     */
    private Integer id,materialId,widthFrameSideId,heightFrameSideId,qty;
    private String name,material,widthFrameSideName,heightFrameSideName,description;
    private Double valueHeight,valueWidth,divideWidth,divideHeight;
    private Framework frame;

    public String getDescription() {
        return description;
    }

    public Double getDivideHeight() {
        return divideHeight;
    }

    public Double getDivideWidth() {
        return divideWidth;
    }

    public String getHeightFrameSideName() {
        return heightFrameSideName;
    }

    public String getWidthFrameSideName() {
        return widthFrameSideName;
    }

    public Integer getHeightFrameSideId() {
        return heightFrameSideId;
    }

    public Integer getWidthFrameSideId() {
        return widthFrameSideId;
    }

    public Framework getFrame() {
        return frame;
    }

    public int getId() {
        return id;
    }

    public String getMaterial() {
        return material;
    }

    public Integer getMaterialId() {
        return materialId;
    }

    public String getName() {
        return name;
    }

    /**
     * Returns a primitive, so an unset qty throws on unboxing.
     */
    public int getQty() {
        return qty;
    }

    public Double getValueHeight() {
        return valueHeight;
    }

    /**
     * The string form is the name alone, which is null when no name has been set.
     */
    @Override
    public String toString() {
        return this.name;
    }

    /**
     * Zero declares that the parcelled contents include no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Each Integer and Double getter is unboxed into writeInt or writeDouble, so every numeric
     * field must be non-null before parcelling. Strings may be null, since writeString accepts
     * null. The frame is written last and read last.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.getId());
        dest.writeString(this.getName());
        dest.writeInt(this.getMaterialId());
        dest.writeString(this.getMaterial());
        dest.writeInt(this.getWidthFrameSideId());
        dest.writeString(this.getWidthFrameSideName());
        dest.writeDouble(this.getValueWidth());
        dest.writeDouble(this.getDivideWidth());
        dest.writeInt(this.getHeightFrameSideId());
        dest.writeString(this.getHeightFrameSideName());
        dest.writeDouble(this.getValueHeight());
        dest.writeDouble(this.getDivideHeight());
        dest.writeString(this.getDescription());
        dest.writeInt(this.getQty());
        dest.writeParcelable(this.getFrame(),flags);
    }
    /**
     * Android needs this static field to rebuild instances: createFromParcel hands the parcel to
     * the private constructor, and newArray makes typed arrays.
     */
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

    public Double getValueWidth() {
        return valueWidth;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDivideHeight(Double divideHeight) {
        this.divideHeight = divideHeight;
    }
}
