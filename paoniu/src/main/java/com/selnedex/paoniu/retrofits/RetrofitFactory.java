package com.selnedex.paoniu.retrofits;

import android.util.Log;

import com.selnedex.paoniu.Configs;
import com.selnedex.paoniu.retrofits.interfaces.RetrofitService;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class RetrofitFactory {
    private static RetrofitFactory retrofitFactory;
    private Retrofit retrofit;
    private Integer TIME_OUT = 10;//10 seconds

    private RetrofitFactory() {
        retrofit = createRetrofit();
    }

    public static RetrofitFactory getInstance() {
        if (retrofitFactory == null) {
            retrofitFactory = new RetrofitFactory();
        }
        return retrofitFactory;
    }

    public RetrofitService createRetrofitservice() {
        return retrofit.create(RetrofitService.class);
    }

    public <T> T create(final Class<T> service) {
        checkNotNull(service, "service is null");
        return retrofit.create(service);
    }

    private <T> T checkNotNull(T value, String msg) {
        if (value == null) {
            throw new NullPointerException(msg);
        }
        return value;
    }

    /**
     * 创建  Retrofit 实例
     */
    private Retrofit createRetrofit() {
        //添加 okhttp
        OkHttpClient.Builder okHttpClient = new OkHttpClient.Builder();
        okHttpClient.connectTimeout(TIME_OUT, TimeUnit.SECONDS)
                .readTimeout(TIME_OUT, TimeUnit.SECONDS);
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                Log.e("guo", "body:" + message);
            }
        });
        interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        okHttpClient.addNetworkInterceptor(interceptor);


        Retrofit retrofit = new Retrofit.Builder()
                .client(okHttpClient.build())
                .baseUrl(Configs.BASE_URL)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        return retrofit;
    }

}
