package com.ixlerix.hydd3.okhttp;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixlerix.hydd3.F;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The app's HTTP calls (okhttp 3). A request is a form POST to F.HOST + path; the server answers
 * a JSON envelope {"code": 0 for success, "msg": text, "data": any JSON}. Each request carries its
 * owner as tag, so cancelTag(owner) drops every request of an owner that goes away; callbacks run
 * on the main thread and never after their call was cancelled.
 */
public class OkHttpUtils {

    public interface Callback {
        /**
         * data is the JSON text of the envelope's "data" (null when it has none).
         */
        void onSuccess(String data, String msg);

        /**
         * No answer, an HTTP error, or an envelope whose code is not 0 (msg is then the server's).
         */
        void onFail(String msg);
    }

    public static final String NET_FAIL = "网络不给力，请稍后再试";

    private static OkHttpUtils instance;
    private final OkHttpClient client;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private OkHttpUtils() {
        client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .build();
    }

    public static synchronized OkHttpUtils getInstance() {
        if (instance == null) {
            instance = new OkHttpUtils();
        }
        return instance;
    }

    /**
     * Form fields from name, value pairs; null values are left out.
     */
    public static Map<String, String> params(Object... namesAndValues) {
        Map<String, String> params = new LinkedHashMap<>();
        for (int i = 0; i + 1 < namesAndValues.length; i += 2) {
            if (namesAndValues[i + 1] != null) {
                params.put(String.valueOf(namesAndValues[i]), String.valueOf(namesAndValues[i + 1]));
            }
        }
        return params;
    }

    /**
     * Posts params to path (relative to F.HOST, or a whole http address). While a user is logged
     * in, "uid" is added unless params has it.
     */
    public void post(Object tag, String path, Map<String, String> params, final Callback callback) {
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            form.add(e.getKey(), e.getValue());
        }
        if (F.user != null && !params.containsKey("uid")) {
            form.add("uid", String.valueOf(F.user.getUid()));
        }
        Request request = new Request.Builder()
                .url(path.startsWith("http") ? path : F.HOST + path)
                .tag(tag)
                .post(form.build())
                .build();
        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(call, callback, false, null, NET_FAIL);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body = response.body().string();
                if (!response.isSuccessful()) {
                    deliver(call, callback, false, null, NET_FAIL);
                    return;
                }
                try {
                    JsonObject reply = JsonParser.parseString(body).getAsJsonObject();
                    JsonElement msg = reply.get("msg");
                    JsonElement data = reply.get("data");
                    deliver(call, callback, reply.get("code").getAsInt() == 0,
                            data == null || data.isJsonNull() ? null : data.toString(),
                            msg == null || msg.isJsonNull() ? null : msg.getAsString());
                } catch (RuntimeException e) {
                    deliver(call, callback, false, null, NET_FAIL);
                }
            }
        });
    }

    private void deliver(final Call call, final Callback callback, final boolean ok, final String data, final String msg) {
        // posted with the tag as token, so cancelTag also drops answers not yet delivered
        handler.postAtTime(new Runnable() {
            @Override
            public void run() {
                if (call.isCanceled()) {
                    return;
                }
                if (ok) {
                    callback.onSuccess(data, msg);
                } else {
                    callback.onFail(msg);
                }
            }
        }, call.request().tag(), SystemClock.uptimeMillis());
    }

    /**
     * Cancels every queued or running request tagged with tag, and drops its answers not yet delivered.
     */
    public void cancelTag(Object tag) {
        if (tag == null) {
            return;
        }
        handler.removeCallbacksAndMessages(tag);
        for (Call call : client.dispatcher().queuedCalls()) {
            if (tag == call.request().tag()) {
                call.cancel();
            }
        }
        for (Call call : client.dispatcher().runningCalls()) {
            if (tag == call.request().tag()) {
                call.cancel();
            }
        }
    }
}
