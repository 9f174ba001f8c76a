/*
 * Static helpers used around images and input fields. They check and request storage read
 * permission, turn a Bitmap into JPEG bytes and back, and scale a bitmap by its longer side. A
 * further helper limits an EditText to decimal input with at most six places. None of the helpers
 * keeps any state between calls.
 */
package com.garsadex.framecuttingpro.other;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.io.ByteArrayOutputStream;

/**
 * Provides image utilities.
 */
public class ImageUtils {

    /**
     * Returns true only when the API level is below 23 or the read permission is already granted.
     * Otherwise it starts a request with request code 123 and returns false, so the caller learns
     * the outcome later through the activity's permission result callback. The context must be an
     * Activity, because it is cast to one for both the rationale check and the request.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public static boolean checkStoragePermission( final Context context)  {
        int currentApiVersion = android.os.Build.VERSION.SDK_INT;

        if(currentApiVersion >= android.os.Build.VERSION_CODES.M)
        {
            if (ContextCompat.checkSelfPermission(context,
                    android.Manifest.permission.READ_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {

                // Should we show an explanation?
                if (ActivityCompat.shouldShowRequestPermissionRationale((Activity) context,
                        Manifest.permission.READ_EXTERNAL_STORAGE)) {

                    // Explain the permission in a dialog whose yes button requests it
                    AlertDialog.Builder alertBuilder = new AlertDialog.Builder(context);
                    alertBuilder.setCancelable(true);
                    alertBuilder.setTitle("Permission necessary");
                    alertBuilder.setMessage("External storage permission is necessary");
                    alertBuilder.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                        @Override
                        @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
                        public void onClick(DialogInterface dialog, int which) {
                            ActivityCompat.requestPermissions((Activity) (context),
                                    new String[] {Manifest.permission.READ_EXTERNAL_STORAGE},
                                    123);
                        }
                    });
                    AlertDialog alert = alertBuilder.create();
                    alert.show();

                } else {
                    // No explanation needed, we can request the permission.
                    ActivityCompat.requestPermissions((Activity) (context),
                            new String[] {android.Manifest.permission.READ_EXTERNAL_STORAGE},
                            123);
                }
                // False means a request or its explanation dialog is now showing, not that
                // permission was refused.
                return false;
            } else {
                // Permission has already been granted
                return true;
            }
        }
        else { //you have permission preAPI 23 on install
            return true;
        }
    }

    /**
     * Compresses at JPEG quality 100 into an in-memory stream and returns all of its bytes; any
     * transparency is not kept in this format.
     */
    public static byte[] toJpegBytes(Bitmap bitmap) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
        return stream.toByteArray();
    }

    /**
     * Generates a bitmap from the specified bytes.
     */
    public static Bitmap decodeBytes(byte[] bytes) {
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    /**
     * Scales the bitmap so that its longer side is the given number of pixels, keeping the aspect ratio.
     */
    public static Bitmap scaleToSize(Bitmap bitmap, int pixels) {
        // For example, 400×200 with pixels 100 gives a ratio of 2, hence 100×50, while 200×400
        // gives a ratio of 0.5, hence 50×100. A square bitmap takes the else branch and becomes
        // pixels by pixels, and casting to int truncates any fraction.
        int width;
        int height;
        float ratio = (float) bitmap.getWidth() / (float) bitmap.getHeight();
        if (ratio > 1) {
            width = pixels;
            height = (int)  (width / ratio);
        } else {
            height = pixels;
            width = (int) (height * ratio);
        }

        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /**
     * Sets a numeric keyboard that allows a decimal point and installs a filter that runs on every
     * edit before the text changes.
     */
    public static void restrictToDecimal(EditText dimensionEdt) {
        dimensionEdt.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        dimensionEdt.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence src, int start, int end, Spanned dest,
                                       int dstart, int dend)
            {

                //if first character is . append 0
                if (src.equals(".") && dest.toString().length() == 0) {
                    return "0.";
                }

                //restrict to six decimal places
                if (dest.toString().contains(".")){
                    int pos=dest.toString().indexOf(".");
                    // Seven characters from the point means six decimals, so further input after the
                    // point is dropped.
                    if (dstart > pos && dest.toString().substring(pos).length() == 7){
                        return "";
                    }
                }
                // Returning null keeps the typed input as it is; the two returns above replace it
                // with "0." or drop it.
                return null;
            }

        }});
    }

}
