/*
 * Builds the API client on the first call and returns that same instance afterwards. The client is
 * OkHttp with 15 s connect and 20 s read timeouts and SessionInterceptor, wrapped by Retrofit with
 * RxJava call adapters, scalar then Gson converters, and main-thread callbacks. Every request
 * passes through SessionInterceptor, which may redirect it, adds the stored cookie and stores any
 * cookie the response sets.
 */
package com.dalvevel.ghzt.http;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.dalvevel.ghzt.App;
import com.dalvevel.ghzt.api.ApiService;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * The one ApiService of the app. The session cookie that a response sets is kept in App.Cookie and sent
 * with every request while it is set. The Java system property ghzt.server (e.g. "http://127.0.0.1:8080"),
 * when set, replaces scheme, host and port of every request.
 */
public class ClientModule {

    public static final String SERVER_PROPERTY = "ghzt.server";

    private static ApiService apiService;

    /**
     * The method is synchronized, so two first callers can't build two clients.
     */
    public static synchronized ApiService getApiService() {
        if (apiService == null) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(20, TimeUnit.SECONDS)
                    .addInterceptor(new SessionInterceptor())
                    .build();
            // The scalars converter is listed first because Retrofit uses the first converter that
            // accepts a type; String bodies stay raw text and all other types go to Gson.
            apiService = new Retrofit.Builder()
                    .baseUrl(ApiService.BASEURL)
                    .client(client)
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(new Executor() {
                        @Override
                        public void execute(Runnable command) {
                            // Enqueued calls answer on the main thread, as Retrofit does on a phone.
                            new Handler(Looper.getMainLooper()).post(command);
                        }
                    })
                    .build()
                    .create(ApiService.class);
        }
        return apiService;
    }

    static class SessionInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            Request.Builder builder = request.newBuilder();
            String server = System.getProperty(SERVER_PROPERTY);
            if (!TextUtils.isEmpty(server)) {
                // HttpUrl.get throws on a value that is not a full http or https URL, so a
                // malformed property fails every request.
                HttpUrl to = HttpUrl.get(server);
                builder.url(request.url().newBuilder().scheme(to.scheme()).host(to.host()).port(to.port()).build());
            }
            if (!TextUtils.isEmpty(App.Cookie)) {
                builder.header("Cookie", App.Cookie);
            }
            Response response = chain.proceed(builder.build());
            List<String> setCookies = response.headers("Set-Cookie");
            if (!setCookies.isEmpty()) {
                StringBuilder cookie = new StringBuilder();
                for (String setCookie : setCookies) {
                    if (cookie.length() > 0) {
                        cookie.append("; ");
                    }
                    // Keeps only the name=value part before the first ';'. For example, "SID=ab;
                    // Path=/" and "u=1" become "SID=ab; u=1".
                    int end = setCookie.indexOf(';');
                    cookie.append(end < 0 ? setCookie : setCookie.substring(0, end));
                }
                // Replaces the whole stored cookie with this response's cookies, so one that is
                // not re-sent is dropped. A response without Set-Cookie leaves the stored cookie
                // as it was.
                App.Cookie = cookie.toString();
            }
            return response;
        }
    }
}
