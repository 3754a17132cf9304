/*
 * Asks for an SMS code to be sent, or checks a code the user typed, through one signed form POST
 * on a shared OkHttp client. Replies arrive on an OkHttp thread and go through a main-looper
 * Handler to the view: getCodeSuccess after a send, checkCodeSuccess after a check. Network errors
 * and non-2xx statuses reach the view in the same JSON shape, code -1 plus a message, so the view
 * parses a single format.
 */
package com.selnedex.paoniu.verificationCode;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.Random;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 短信验证码：向验证码服务请求发送和校验，回复的 JSON 交给 IdentifyingCodeView（主线程）。
 */
public class VerificationCode {
    static final String SEND_URL = "http://sms.example/sms/send";
    static final String CHECK_URL = "http://sms.example/sms/check";

    private static final OkHttpClient client = new OkHttpClient();
    private static final Handler handler = new Handler(Looper.getMainLooper());
    private static final Random random = new Random();

    /** 获取验证码 */
    public static void getVerification(Context context, String phone, IdentifyingCodeView view) {
        // Sending has no code yet, so an empty string is posted and signed in its place.
        post(SEND_URL, phone, "", view, false);
    }

    /** 校验验证码 */
    public static void checkIdentifyingCode(String phone, String code, IdentifyingCodeView view) {
        post(CHECK_URL, phone, code, view, true);
    }

    /**
     * Signs the request (sign of code, phone, a random number and the time in seconds, then its
     * digest) and posts it; a failed call is answered with a non-zero code and a message.
     */
    private static void post(String url, String phone, String code, final IdentifyingCodeView view, final boolean check) {
        // Between 0 and 999999 inclusive; it is sent as randStr and also fed into the sign.
        long randStr = random.nextInt(1000000);
        // Seconds since the epoch, narrowed to int.
        int time = (int) (System.currentTimeMillis() / 1000);
        String sign = MD5.getMessageDigest(MD5.getSign(code, phone, randStr, time).getBytes());
        FormBody body = new FormBody.Builder()
                .add("phone", phone)
                .add("code", code)
                .add("randStr", String.valueOf(randStr))
                .add("time", String.valueOf(time))
                .add("sign", sign)
                .add("os", String.valueOf(OsEnum.ANDROID.getType()))
                .build();
        client.newCall(new Request.Builder().url(url).post(body).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                JsonObject reply = new JsonObject();
                reply.addProperty("code", -1);
                reply.addProperty("message", "网络错误，请稍后再试");
                deliver(reply.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    deliver(response.body().string());
                } else {
                    // A non-2xx status is turned into a failure, so the view gets the -1 reply and
                    // the status code itself is not passed on.
                    onFailure(call, new IOException("HTTP " + response.code()));
                }
            }

            // Callbacks run on an OkHttp worker thread; posting to the main looper means the view
            // is called on the UI thread.
            private void deliver(final String json) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Chosen by the caller: checkIdentifyingCode passes true, getVerification
                        // false.
                        if (check) {
                            view.checkCodeSuccess(json);
                        } else {
                            view.getCodeSuccess(json);
                        }
                    }
                });
            }
        });
    }
}
