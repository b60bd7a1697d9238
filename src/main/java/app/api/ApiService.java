/*
 * Declares the app's server calls for Retrofit and builds the single client that implements them.
 * Each method posts its ParamsMap as url-encoded form fields to a path relative to the base URL.
 * Gson parses each reply into a Result wrapping the typed payload, which arrives through an RxJava
 * 2 Observable that sends nothing until subscribed. Callers reach the client through getInstance,
 * which reads Holder.INSTANCE, so the Retrofit client, its OkHttp disk cache and its interceptors
 * are built once, the first time Holder is touched.
 */
package app.api;

import com.app.mier.camera.R;
import com.blankj.utilcode.util.Utils;
import com.mier.common.net.bean.Result;
import com.mier.common.net.utils.ParamsMap;
import com.ui.main.bean.AppStart;
import com.ui.main.bean.RespUpdate;
import com.ui.main.bean.Sign;
import com.ui.user.bean.SendSms;
import com.ui.user.bean.User;

import java.io.File;

import app.net.interceptor.CommonParamsInterceptor;
import app.net.interceptor.LoggingInterceptor;
import app.net.interceptor.NetworkCacheInterceptor;
import io.reactivex.Observable;
import okhttp3.Cache;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The app's server API; every call posts its fields as a form to the base URL setting.
 */
public interface ApiService {

    /**
     * The JVM initialises Holder only on first use, so the client is built lazily and exactly once
     * under class-loading rules. The app held by Utils must already be set up, since the base URL
     * and the cache dir come from it.
     */
    static ApiService getInstance() {
        return Holder.INSTANCE;
    }

    @FormUrlEncoded
    @POST("appStart")
    Observable<Result<AppStart>> getAppStart(@FieldMap ParamsMap params);

    @FormUrlEncoded
    @POST("userInfo")
    Observable<Result<User>> getUserInfo(@FieldMap ParamsMap params);

    @FormUrlEncoded
    @POST("sign")
    Observable<Result<Sign>> getSignInfo(@FieldMap ParamsMap params);

    @FormUrlEncoded
    @POST("syncAccount")
    Observable<Result<String>> syncAccount(@FieldMap ParamsMap params);

    @FormUrlEncoded
    @POST("uploadDeviceInfo")
    Observable<Result<String>> uploadDeviceInfo(@FieldMap ParamsMap params);

    @FormUrlEncoded
    @POST("sendSmsCode")
    Observable<Result<SendSms>> sendSmsCode(@FieldMap ParamsMap params);

    @FormUrlEncoded
    @POST("loginBySms")
    Observable<Result<User>> loginBySms(@FieldMap ParamsMap params);

    @FormUrlEncoded
    @POST("loginByToken")
    Observable<Result<User>> loginByToken(@FieldMap ParamsMap params);

    @FormUrlEncoded
    @POST("shareSuccess")
    Observable<Result<User>> shareSuccess(@FieldMap ParamsMap params);

    @FormUrlEncoded
    @POST("checkUpdate")
    Observable<Result<RespUpdate>> checkUpdate(@FieldMap ParamsMap params);

    class Holder {
        /** 10 MB of responses kept in the app's cache dir. */
        private static final long CACHE_SIZE = 10 * 1024 * 1024;

        /**
         * Application interceptors run in the order added: common params, then logging, then
         * network cache. Responses are cached in the http folder of the app cache dir.
         */
        static final ApiService INSTANCE = new Retrofit.Builder()
                .baseUrl(Utils.getApp().getString(R.string.api_base_url))
                .client(new OkHttpClient.Builder()
                        .cache(new Cache(new File(Utils.getApp().getCacheDir(), "http"), CACHE_SIZE))
                        .addInterceptor(new CommonParamsInterceptor())
                        .addInterceptor(new LoggingInterceptor())
                        .addInterceptor(new NetworkCacheInterceptor())
                        .build())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(ApiService.class);
    }
}
