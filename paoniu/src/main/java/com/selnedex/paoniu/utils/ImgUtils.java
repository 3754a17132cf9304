package com.selnedex.paoniu.utils;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class ImgUtils {

    /**
     * Copies the picture into the device's pictures folder and tells the media scanner, so albums
     * show it. No file (a failed download): nothing is saved.
     */
    public static void updateToSystemAlbum(Context context, File file) {
        if (file == null || !file.isFile()) {
            return;
        }
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        File picture = new File(dir, "paoniu_" + System.currentTimeMillis() + ".jpg");
        dir.mkdirs();
        try (InputStream in = new FileInputStream(file); OutputStream out = new FileOutputStream(picture)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        MediaScannerConnection.scanFile(context, new String[]{picture.getPath()}, null, null);
    }
}
