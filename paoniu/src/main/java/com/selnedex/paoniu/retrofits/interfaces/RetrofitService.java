package com.selnedex.paoniu.retrofits.interfaces;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.POST;

/**
 * 网络请求接口
 */

public interface RetrofitService {

    @POST("785f37df5d72c409/weixin_1320.apk")
    Call<ResponseBody> downloadFile();
}
