package com.garsadex.framecuttingpro.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteException;
import android.graphics.Bitmap;
import android.util.Log;

import com.garsadex.framecuttingpro.model.Texture;
import com.garsadex.framecuttingpro.other.ImageUtils;

import java.util.ArrayList;

/**
 * Data access for the PhotoSetting table; each row is returned as a Texture object.
 */
public class PhotoSettingDAO extends BaseDAO {

    public PhotoSettingDAO(Context context) {
        super(context);
    }

    /**
     * Add a new {@link PhotoSetting} record.
     *
     * @param image       The setting image.
     * @param frameworkId The {@link Framework} record that the photo setting belongs to.
     * @return The row id of the inserted record, or -1 if the insert fails. Return 0 on SQLException.
     */
    public long addPhotoSetting(Bitmap image, int frameworkId) {
        long id = 0;

        try {
            ContentValues cv = new ContentValues();
            // The image is stored as JPEG bytes; findPhotoSettingsByFramework decodes them back.
            cv.put("Photo", ImageUtils.toJpegBytes(image));
            cv.put("Framework_Id", frameworkId);

            id = database.insert("PhotoSetting", null, cv);
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return id;
    }

    /**
     * Delete a {@link PhotoSetting} record.
     *
     * @param id The photo setting id.
     * @return The number of deleted records. Return 0 on SQLException.
     */
    public long deletePhotoSetting(int id) {
        long affectedRows = 0;

        try {
            // Returns the deleted row count; 0 when nothing matched or an SQLException was caught.
            affectedRows = database.delete("PhotoSetting", "Id =?", new String[]{String.valueOf(id)});
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return affectedRows;
    }

    /**
     * Get all the {@link PhotoSetting} records belonged to a {@link Framework} record
     *
     * @param frameworkId The {@link Framework} record that the photo setting belongs to.
     * @return A {@link ArrayList} including all {@link PhotoSetting} objects
     */
    public ArrayList<Texture> findPhotoSettingsByFramework(int frameworkId) {
        ArrayList<Texture> photoSettings = new ArrayList<>();
        try {
            // Only Id and Photo are fetched, so the Framework_Id link is not copied onto the
            // result.
            Cursor cursor = database.query("PhotoSetting", new String[]{"Id", "Photo"}, "Framework_Id =?", new String[]{String.valueOf(frameworkId)}, null, null, null);
            while (cursor.moveToNext()) {
                Texture photoSetting = new Texture();
                photoSetting.setId(cursor.getInt(0));

                photoSetting.setImage(ImageUtils.decodeBytes(cursor.getBlob(1)));

                photoSettings.add(photoSetting);
            }
            cursor.close();
        } catch (SQLiteException ex) {
            Log.e("PhotoSettingDAO", ex.getMessage());
        }
        return photoSettings;
    }


}
