/*
 * Lazily builds one Retrofit instance on first getInstance and hands out service proxies from it.
 * Every request passes through an interceptor that reads the current token at send time, so
 * logging in or out takes effect without rebuilding the client. The host is read once, when the
 * instance is built.
 */
package com.book.whalecloud.base.api;

import com.book.whalecloud.EnjoyApplication;
import com.book.whalecloud.contants.HttpContants;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The one Retrofit client of the app. Every request carries the token as "Authorization". The
 * system property "whalecloud.host" points the client at another server (e.g. one on this
 * machine).
 */
public class Api {

    private static Api instance;

    private final Retrofit retrofit;

    private Api() {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .addInterceptor(chain -> {
                    // A missing application instance or token sends an empty Authorization header
                    // rather than none.
                    String token = EnjoyApplication.getInstance() == null ? null : EnjoyApplication.getInstance().getToken();
                    Request request = chain.request().newBuilder()
                            .header("Authorization", token == null ? "" : token)
                            .build();
                    return chain.proceed(request);
                })
                .build();
        retrofit = new Retrofit.Builder()
                .baseUrl(host() + "/")
                .client(client)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    private static String host() {
        // Read only from the constructor, so changing the property after the first getInstance has
        // no effect.
        return System.getProperty("whalecloud.host", HttpContants.HOST_BASE_INDEX);
    }

    /**
     * synchronized keeps two threads from building two clients on first use.
     */
    public static synchronized Api getInstance() {
        if (instance == null) {
            instance = new Api();
        }
        return instance;
    }

    public <T> T getService(Class<T> service) {
        return retrofit.create(service);
    }
}
