/*
 * Holds one framework's id, group id, name, code and bitmap, and lets Android pass it between
 * components inside a Parcel. writeToParcel and the private Parcel constructor must keep the same
 * field order (id, name, image, groupId, code), because a Parcel stores values by position and not
 * by name. CREATOR is the hook the platform calls to rebuild instances.
 */
package com.garsadex.framecuttingpro.model;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * A framework: its id, name, image, group id and code. Parcelable, since CutPiece carries one.
 */
public class Framework implements Parcelable {
    private int id, groupId;
    private String name, code;
    private Bitmap image;

    /**
     * Lets callers build an instance and fill it through the setters.
     */
    public Framework() {

    }

    /**
     * Fields are read in exactly the order writeToParcel writes them.
     */
    private Framework(Parcel in) {
        this.id = in.readInt();
        this.name = in.readString();
        // Bitmap is itself Parcelable.
        this.image = in.readParcelable(Bitmap.class.getClassLoader());
        this.groupId = in.readInt();
        this.code = in.readString();
    }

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

    public Bitmap getImage() {
        return image;
    }

    public void setImage(Bitmap image) {
        this.image = image;
    }

    /**
     * groupId has no getter in this class, but it still travels through the parcel.
     */
    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    @Override
    public int describeContents() {
        // 0, since no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.name);
        // A null image is written as a null marker, and readParcelable then gives null back.
        dest.writeParcelable(this.image, flags);
        dest.writeInt(this.groupId);
        dest.writeString(this.code);
    }

    public static final Parcelable.Creator<Framework> CREATOR = new Parcelable.Creator<Framework>() {
        @Override
        public Framework createFromParcel(Parcel in) {
            return new Framework(in);
        }

        @Override
        public Framework[] newArray(int size) {
            // Used by the platform when it unparcels arrays of frameworks.
            return new Framework[size];
        }
    };
}
