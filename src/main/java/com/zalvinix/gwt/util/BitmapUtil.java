/*
 * Image helpers: they resolve a picked image's Uri to a file path, decode a file downscaled, and
 * encode a Bitmap as JPEG bytes.
 */
package com.zalvinix.gwt.util;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.ByteArrayOutputStream;

/**
 * 图片工具。
 */
public class BitmapUtil {

    /**
     * 选中图片的文件路径：file 取路径，content 查询 MediaStore 的 DATA 列。
     */
    public static String getPath(Uri uri, Context context) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String path = null;
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);
        // query may return null; an empty cursor leaves path null, and the cursor is closed in
        // either case.
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            }
            cursor.close();
        }
        return path;
    }

    /**
     * 先只读尺寸，再按能放进 480x800 的采样率解码。
     */
    public static Bitmap getSmallBitmap(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // The bounds-only decode fills outWidth and outHeight without allocating pixels.
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        // Doubles until both sides fit: for a 2000x3000 image, 2000/4=500 is still over 480, so it
        // goes to 8, giving about 250x375.
        while (options.outWidth / sampleSize > 480 || options.outHeight / sampleSize > 800) {
            sampleSize *= 2;
        }
        options.inSampleSize = sampleSize;
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * 压缩为 JPEG 字节。
     */
    public static byte[] bitmap2bytes(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Quality 100 keeps maximum JPEG quality, so the byte array can be large.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        return baos.toByteArray();
    }
}
