/*
 * Part of the GalleryFinal stand-in (1.4.x, not served; it replaces the library's own picker screens): a
 * screen without a view that asks the system image picker for one image/* item, turns the answer into a
 * local file path (a file Uri as it is, anything else copied from the ContentResolver into the cache
 * folder) and hands it to GalleryFinal's callback.
 */
package cn.finalteam.galleryfinal;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import cn.finalteam.galleryfinal.model.PhotoInfo;

public class GalleryPickActivity extends Activity {

    private static final int PICK = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            return;
        }
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
                .addCategory(Intent.CATEGORY_OPENABLE);
        try {
            startActivityForResult(pick, PICK);
        } catch (ActivityNotFoundException e) {
            end(null, "没有可用的相册");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != PICK) {
            return;
        }
        Uri uri = data == null ? null : data.getData();
        if (resultCode != RESULT_OK || uri == null) {
            end(null, "未选择图片");
            return;
        }
        try {
            end(toPath(uri), null);
        } catch (IOException e) {
            end(null, "图片读取失败");
        }
    }

    private String toPath(Uri uri) throws IOException {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        File copy = new File(getCacheDir(), "gallery_pick_" + System.currentTimeMillis());
        InputStream in = getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new IOException("no stream for " + uri);
        }
        try (InputStream source = in; OutputStream out = new FileOutputStream(copy)) {
            byte[] buf = new byte[8192];
            for (int n; (n = source.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
        }
        return copy.getPath();
    }

    private void end(String path, String errorMsg) {
        GalleryFinal.OnHanlderResultCallback callback = GalleryFinal.callback;
        GalleryFinal.callback = null;
        finish();
        if (callback == null) {
            return;
        }
        if (path == null) {
            callback.onHanlderFailure(GalleryFinal.requestCode, errorMsg);
        } else {
            PhotoInfo photo = new PhotoInfo();
            photo.setPhotoPath(path);
            List<PhotoInfo> list = new ArrayList<>();
            list.add(photo);
            callback.onHanlderSuccess(GalleryFinal.requestCode, list);
        }
    }
}
