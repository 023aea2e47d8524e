/*
 * Small file helpers that read a text file into one string and locate a folder named after the
 * app's package under external storage. They also name timestamped files in that folder and
 * re-encode an image file as a low-quality JPEG stream.
 */
package com.jalnevio.employee.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;

public class FileUtils {
    public static final File FILE_ROOT = Environment
            .getExternalStorageDirectory();


    /**
     * Lines are joined without separators because readLine drops line endings, so a file holding
     * a, a newline, then b yields ab; any failure, including a missing file, returns null.
     */
    public static String textConvertString(File result) {
        try (BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream(result)))) {
            String lineTemp = null;
            StringBuffer buffer = new StringBuffer();
            while ((lineTemp = br.readLine())!=null){
                buffer.append(lineTemp);
            }
            return buffer.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    public static File getRootFile(Context context) {
        File file = new File(FILE_ROOT, context.getPackageName());
        if (!file.exists()) {
            // mkdir creates only the last folder and its result is ignored; the File is returned
            // either way.
            file.mkdir();
        }
        return file;
    }

    public static String getTempFilePath(Context context, String name) {
        return getTempFile(context, name).getAbsolutePath();
    }

    public static File getTempFile(Context context, String name) {
        // Prefixes the current time in milliseconds to name, so a.jpg becomes something like
        // 123a.jpg; nothing is created on disk.
        return new File(getRootFile(context), System.currentTimeMillis() + name);
    }

    public static ByteArrayInputStream compressImage(String Url) {
        Bitmap bitmap = BitmapFactory.decodeFile(Url);
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Quality 20 out of 100 trades detail for size; the bytes are copied into the stream
        // before the bitmap is recycled, so recycling cannot affect the result.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 20, baos);
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
        bitmap.recycle();
        return isBm;
    }
}
