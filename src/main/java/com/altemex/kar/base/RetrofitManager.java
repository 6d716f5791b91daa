/*
 * Lazily builds one Retrofit instance on an OkHttp client that logs traffic and reroutes hosts
 * through BaseUrlInterceptor, then hands out service proxies from it. getInstance builds both on
 * its first call, and modify acts only once that client exists, changing its timeouts by
 * reflection.
 */
package com.altemex.kar.base;

import com.altemex.kar.base.error.MyGsonConverterFactory;
import com.altemex.kar.base.log.HttpLogger;
import com.altemex.kar.client.KarConstants;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public class RetrofitManager {

    /**
     * Connect timeout in seconds; the read value below serves for both write and read.
     */
    private static final int DEFAULT_TIME_OUT = 5;
    private static final int DEFAULT_READ_TIME_OUT = 10;
    private static OkHttpClient client;
    private static RetrofitManager instance;

    private Retrofit mRetrofit;

    private RetrofitManager() {
        /*
        打印拦截器
         */
        HttpLoggingInterceptor logInterceptor = new HttpLoggingInterceptor(new HttpLogger());
        logInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(DEFAULT_TIME_OUT, TimeUnit.SECONDS);
        builder.writeTimeout(DEFAULT_READ_TIME_OUT, TimeUnit.SECONDS);
        builder.readTimeout(DEFAULT_READ_TIME_OUT,TimeUnit.SECONDS);
        // As a network interceptor it runs after BaseUrlInterceptor, so the logged URL is the
        // rewritten one.
        builder.addNetworkInterceptor(logInterceptor);//打印http机制日志
        builder.addInterceptor(new BaseUrlInterceptor());
        client = builder.build();
        // Retrofit requires the base URL to end in a slash for relative paths to resolve.
        mRetrofit = new Retrofit.Builder()
                .baseUrl(KarConstants.SERVER_DOMAIN + "/")
                .client(client)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())//添加RxJavaCallAdapter
                .addConverterFactory(MyGsonConverterFactory.create())//使用自己编写的GsonConverterFactory
                .build();
    }

    public static RetrofitManager getInstance() {
        if (instance == null) {
            instance = new RetrofitManager();
        }
        return instance;
    }

    public <T> T create(Class<T> service) {
        return mRetrofit.create(service);
    }

    /**
     * 修改超时时间
     */
    public void modify(int timeOut) {
        if (client == null) return;
        try {
            // timeOut is written as is into the client's int fields with no unit conversion; if a
            // field name is not found, the fields after it keep their old values.
            Field field = client.getClass().getDeclaredField("connectTimeout");
            field.setAccessible(true);
            field.setInt(client, timeOut);
            field = client.getClass().getDeclaredField("readTimeout");
            field.setAccessible(true);
            field.setInt(client, timeOut);
            field = client.getClass().getDeclaredField("writeTimeout");
            field.setAccessible(true);
            field.setInt(client, timeOut);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }
}
