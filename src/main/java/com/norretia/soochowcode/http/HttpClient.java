/*
 * Single shared holder of the Retrofit Api for the configured server. getApi builds an OkHttp
 * client with 8-second connect and read timeouts and a token interceptor, then a Retrofit instance
 * with Gson conversion and RxJava2 call adapters. It caches the result together with the url it
 * was built for, and reuses it until the url in AppConfig differs.
 */
package com.norretia.soochowcode.http;

import android.text.TextUtils;

import com.norretia.soochowcode.common.AppConfig;
import com.norretia.soochowcode.http.api.Api;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit client of the backend. The base url comes from AppConfig; every request carries the
 * stored token in the "token" header.
 */
public class HttpClient {

    private static final HttpClient INSTANCE = new HttpClient();

    /**
     * The url the cached api was built for; each getApi call checks it.
     */
    private String baseUrl;
    private Api api;

    public static HttpClient getInstance() {
        return INSTANCE;
    }

    /**
     * Rebuilt when the server setting changes.
     */
    public synchronized Api getApi() {
        String url = AppConfig.getInstance().getServerUrl();
        // Any change to the url string rebuilds the client. The interceptor reads the token on
        // each request, so a token change needs no rebuild.
        if (api == null || !url.equals(baseUrl)) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(8, TimeUnit.SECONDS)
                    .readTimeout(8, TimeUnit.SECONDS)
                    .addInterceptor(chain -> {
                        Request request = chain.request();
                        String token = AppConfig.getInstance().getToken();
                        // With a null or empty token, the request goes out without the header.
                        if (!TextUtils.isEmpty(token)) {
                            request = request.newBuilder().header("token", token).build();
                        }
                        return chain.proceed(request);
                    })
                    .build();
            api = new Retrofit.Builder()
                    .baseUrl(url)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build()
                    .create(Api.class);
            baseUrl = url;
        }
        return api;
    }
}
