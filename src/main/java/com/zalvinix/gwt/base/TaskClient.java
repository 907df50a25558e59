/*
 * Declares two Retrofit POST endpoints, an app version check and a login, each taking its request
 * object as the body and returning a Call that the caller must execute or enqueue.
 */
package com.zalvinix.gwt.base;

import com.zalvinix.gwt.bean.pojo.AppVersionIn;
import com.zalvinix.gwt.bean.pojo.AppVersionResOut;
import com.zalvinix.gwt.bean.pojo.LoginIn;
import com.zalvinix.gwt.bean.pojo.LoginOut;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface TaskClient {

    /**
     * 检测app是否需要更新
     */
    @POST("system/appversion")
    Call<AppVersionResOut> appVersion(@Body AppVersionIn appVersionIn);

    /**
     * 登录接口
     */
    @POST("user/login")
    Call<LoginOut> login(@Body LoginIn loginIn);


}
