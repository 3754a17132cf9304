/*
 * Downloads an apk with OkHttp on its own thread and writes it under the app's external Downloads
 * folder, named after the url's last path segment. After the copy it records the url and path in
 * SpUtils, then posts the installer launch to the main thread through a Handler. A later call with
 * the same url skips the network while the recorded file still exists.
 */
package com.selnedex.paoniu.update;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads the update apk into the app's download folder and hands it to the system installer.
 * A finished download is remembered (prefs "download_sp"), so the same url is not fetched twice.
 */
public class UpdateManager {
    /**
     * The url last downloaded in full and the file it was saved to; the two are written together
     * only after the whole body has been copied.
     */
    static final String KEY_URL = "apk_url";
    static final String KEY_PATH = "apk_path";

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public UpdateManager(Context context) {
        this.context = context;
    }

    public void startDownload(final String apkUrl) {
        final SpUtils sp = SpUtils.getInstance(context);
        File done = new File(sp.getString(KEY_PATH, ""));
        // Reuse needs both the same url and a recorded file that still exists; a deleted file
        // forces a new download.
        if (apkUrl.equals(sp.getString(KEY_URL, null)) && done.isFile()) {
            install(done);
            return;
        }
        // A url ending in /v2/app.apk gives app.apk, so two urls with the same last segment share
        // one file.
        final File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS),
                Uri.parse(apkUrl).getLastPathSegment());
        new OkHttpClient().newCall(new Request.Builder().url(apkUrl).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // OkHttp runs callbacks on its own thread, so the toast is posted to the main
                // looper.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(context, "下载失败，请检查网络", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A reply outside the 2xx range takes the failure path: a toast and no file.
                if (!response.isSuccessful()) {
                    onFailure(call, new IOException("HTTP " + response.code()));
                    return;
                }
                file.getParentFile().mkdirs();
                try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                } catch (IOException e) {
                    // A copy that fails part way leaves a partial file but no prefs entry, so the
                    // next call downloads again.
                    onFailure(call, e);
                    return;
                }
                sp.putString(KEY_URL, apkUrl).putString(KEY_PATH, file.getPath());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        install(file);
                    }
                });
            }
        });
    }

    private void install(File apk) {
        Uri uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", apk)
                : Uri.fromFile(apk);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // NEW_TASK is needed because the context may not be an activity, and the read grant lets
        // the installer open the content uri.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }
}
