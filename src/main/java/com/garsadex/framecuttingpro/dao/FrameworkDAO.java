package com.garsadex.framecuttingpro.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteException;
import android.graphics.Bitmap;
import android.util.Log;

import com.garsadex.framecuttingpro.model.Framework;
import com.garsadex.framecuttingpro.other.ImageUtils;

import java.util.ArrayList;

/**
 * Data access for the Frameworks table, using the database handle inherited from BaseDAO.
 */
public class FrameworkDAO extends BaseDAO {

    public FrameworkDAO(Context context) {
        super(context);
    }

    /**
     * Add a new {@link Framework}.
     *
     * @param code               the framework code
     * @param name               the framework name
     * @param image              the framework image
     * @param frameworkGroupId the {@link FrameworkGroup} record it belongs to
     * @return The row id of the inserted record, or -1 if the insert fails. Return 0 on SQLException.
     */
    public long addFramework(String code, String name, Bitmap image, int frameworkGroupId) {
        // Stays 0 only when an SQLException is caught; a failed insert that does not throw returns
        // -1 instead.
        long id = 0;

        try {
            ContentValues cv = new ContentValues();
            cv.put("Code", code);
            cv.put("Name", name);
            // The bitmap is stored as JPEG bytes in Photo, so a later read decodes a recompressed
            // image rather than the original pixels.
            cv.put("Photo", ImageUtils.toJpegBytes(image));
            cv.put("FrameworkGroup_Id", frameworkGroupId);

            // Id is left out of the values so the database assigns the new row id.
            id = database.insert("Frameworks", null, cv);
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return id;
    }

    /**
     * Delete a {@link Framework} record.
     *
     * @param id the framework id
     * @return The number of deleted records. Return 0 on SQLException.
     */
    public long deleteFramework(int id) {
        // Holds the deleted row count; 0 means no row had this id or an
        // SQLException was caught.
        long affectedRows = 0;

        try {
            affectedRows = database.delete("Frameworks", "Id =?", new String[]{String.valueOf(id)});
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return affectedRows;
    }


    /**
     * Update a {@link Framework} record.
     *
     * @param id                 the framework id
     * @param code               the framework code
     * @param name               the framework name
     * @param image              the framework image
     * @param frameworkGroupId the {@link FrameworkGroup} record it belongs to
     * @return The number of affected records
     */
    public long updateFramework(int id, String code, String name, Bitmap image, int frameworkGroupId) {
        long affectedRows = 0;

        try {
            ContentValues cv = new ContentValues();
            cv.put("Code", code);
            cv.put("Name", name);
            // Photo is always rewritten, so the caller must pass the image to keep even when only
            // the name or code changes.
            cv.put("Photo", ImageUtils.toJpegBytes(image));
            cv.put("FrameworkGroup_Id", frameworkGroupId);

            // All five columns are overwritten together; there is no partial update here.
            affectedRows = database.update("Frameworks", cv, "Id =?", new String[]{String.valueOf(id)});
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return affectedRows;
    }

    /**
     * Get a {@link Framework} record.
     *
     * @param id the framework id
     * @return A {@link ArrayList} including all {@link Framework} objects
     */
    public ArrayList<Framework> findFrameworkById(int id) {
        ArrayList<Framework> frameworks = new ArrayList<>();
        try {
            Cursor cursor = database.rawQuery("SELECT * FROM Frameworks WHERE Id = ?", new String[]{String.valueOf(id)});

            while (cursor.moveToNext()) {
                Framework framework = new Framework();
                // Columns are read by position from SELECT *, so this mapping depends on the
                // physical column order of Frameworks.
                framework.setId(cursor.getInt(0));
                framework.setName(cursor.getString(1));
                // Column 2 must hold the JPEG blob that addFramework stores.
                framework.setImage(ImageUtils.decodeBytes(cursor.getBlob(2)));
                framework.setGroupId(cursor.getInt(3));
                framework.setCode(cursor.getString(4));
                frameworks.add(framework);
            }
            cursor.close();
        } catch (SQLiteException ex) {
            Log.e("FrameworkDAO", ex.getMessage());
        }
        return frameworks;
    }

    /**
     * Get all the {@link Framework} belong to a {@link FrameworkGroup} record.
     *
     * @param frameworkGroupId the {@link FrameworkGroup} record id
     * @return A {@link ArrayList} including all {@link Framework} objects
     */
    public ArrayList<Framework> findFrameworksByGroup(int frameworkGroupId) {
        // Rows come back in no fixed order, since the query has no ORDER BY.
        ArrayList<Framework> frameworks = new ArrayList<>();
        try {
            Cursor cursor = database.rawQuery("SELECT * FROM Frameworks WHERE FrameworkGroup_Id = ?", new String[]{String.valueOf(frameworkGroupId)});

            while (cursor.moveToNext()) {
                Framework framework = new Framework();
                framework.setId(cursor.getInt(0));
                framework.setName(cursor.getString(1));
                framework.setImage(ImageUtils.decodeBytes(cursor.getBlob(2)));
                framework.setGroupId(cursor.getInt(3));
                framework.setCode(cursor.getString(4));
                frameworks.add(framework);
            }
            cursor.close();
        } catch (SQLiteException ex) {
            Log.e("FrameworkDAO", ex.getMessage());
        }
        return frameworks;
    }
}
