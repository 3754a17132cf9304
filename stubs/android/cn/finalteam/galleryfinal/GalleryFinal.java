/*
 * Stand-in for GalleryFinal's entry class (cn.finalteam.galleryfinal.GalleryFinal, 1.4.x, not served): picks
 * one picture with the system image picker, through GalleryPickActivity (declare it in the app manifest),
 * and hands its local file path to the callback, or a failure message.
 */
package cn.finalteam.galleryfinal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.List;

import cn.finalteam.galleryfinal.model.PhotoInfo;

public class GalleryFinal {

    public interface OnHanlderResultCallback {

        void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList);

        void onHanlderFailure(int requestCode, String errorMsg);
    }

    static OnHanlderResultCallback callback;
    static int requestCode;

    /** Opens the system image picker for one picture; the answer goes to callback on the main thread. */
    public static void openGallerySingle(Context context, int requestCode, OnHanlderResultCallback callback) {
        GalleryFinal.requestCode = requestCode;
        GalleryFinal.callback = callback;
        Intent intent = new Intent(context, GalleryPickActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
