/*
 * Builds Retrofit instances that hand response bodies back as raw strings through the scalars
 * converter. It also has a static helper that reads the server's common JSON envelope into a
 * Response model. getClient targets the base URL from resources and adds the stored login cookie,
 * device, version and package-name headers to each request; getOtherClient targets a fixed second
 * host with only the device and version headers. Clients built after a getInstance call share that
 * call's static dispatcher, which allows one request at a time, and the cached variant reuses one
 * static disk Cache.
 */
package com.app.edugorillatestseries.Retrofit;

import com.app.edugorillatestseries.Application.AppController;
import com.app.edugorillatestseries.Helpers.C;
import com.app.edugorillatestseries.Modals.Response;
import com.app.edugorillatestseries.Modals.Result;
import com.app.edugorillatestseries.R;
import com.pixplicity.easyprefs.library.Prefs;

import java.io.File;
import java.io.IOException;

import okhttp3.Cache;
import okhttp3.Dispatcher;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.logging.HttpLoggingInterceptor;

import org.json.JSONObject;

import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

import timber.log.Timber;

public class ApiClient {
    private static ApiClient apiClient;
    private static Dispatcher dispatcher;
    private static Cache cache;

    /**
     * The ApiClient is created once, but every call replaces the shared dispatcher with a new one
     * limited to one request. Clients built earlier keep the dispatcher they were given.
     */
    public static ApiClient getInstance() {
        dispatcher = new Dispatcher();
        dispatcher.setMaxRequests(1);
        if (apiClient == null) {
            apiClient = new ApiClient();
        }
        return apiClient;
    }

    /**
     * Reads status, msg and code, then result only when its string form is not "null", taking data
     * as a string and user as a raw value. For example,
     * {"status":true,"msg":"ok","code":200,"result":null} gives status true, code 200 and an empty
     * Result. Any failure is printed, and the fields set so far are returned.
     */
    public static Response getResponseModal(String data) {
        Response endResponse = new Response();
        try {
            JSONObject jsonObject = new JSONObject(data);
            endResponse.setStatus(jsonObject.getBoolean("status"));
            endResponse.setMsg(jsonObject.getString("msg"));
            endResponse.setCode(jsonObject.getInt("code"));

            Result endResult = new Result();
            if (!jsonObject.getString("result").equals("null")) {
                JSONObject object = jsonObject.getJSONObject("result");
                endResult.setData(object.getString("data"));
                endResult.setUser(object.get("user"));
            }

            endResponse.setResult(endResult);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return endResponse;
    }

    public Retrofit getClient(boolean shouldCache) {
        return buildClient(shouldCache);
    }

    public Retrofit getOtherClient() {
        return buildOtherClient();
    }

    private Retrofit buildOtherClient() {
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();

        // Only the last setLevel call stays in effect, so this logger records request and response
        // headers.
        logging.setLevel(HttpLoggingInterceptor.Level.BASIC);
        logging.setLevel(HttpLoggingInterceptor.Level.BODY);
        logging.setLevel(HttpLoggingInterceptor.Level.HEADERS);

        // The other client always starts from the disk-cached builder, which already carries its
        // own logger, dispatcher and offline fallback.
        OkHttpClient.Builder builder = getOkHttpClient();

        builder.addInterceptor(logging);

        builder.dispatcher(dispatcher);

        builder.addInterceptor(new Interceptor() {
            @Override
            public okhttp3.Response intercept(Chain chain) throws IOException {

                // addHeader appends rather than replaces, so a request that already carries one of
                // these names sends both values.
                Request request = chain
                        .request()
                        .newBuilder()
                        .addHeader("X-Device-Accept", "android")
                        .addHeader("X-Device-App-Version", String.valueOf(141))
                        .build();
                return chain.proceed(request);
            }
        });

        OkHttpClient client = builder.build();
        return new Retrofit.Builder()
                .baseUrl("https://directory.app.example/")
                .client(client)
                .addConverterFactory(ScalarsConverterFactory.create())
                .build();
    }

    private Retrofit buildClient(boolean shouldCache) {

        // Logs only whether a cookie is stored, never its value.
        Timber.d("Login cookie:-  %s", Prefs.getString(C.KEY_COOKIE, "").isEmpty() ? "absent" : "present");

        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();

        logging.setLevel(HttpLoggingInterceptor.Level.BASIC);
        logging.setLevel(HttpLoggingInterceptor.Level.BODY);
        logging.setLevel(HttpLoggingInterceptor.Level.HEADERS);
        OkHttpClient.Builder builder;
        // The flag picks the disk-cached builder when true.
        if (shouldCache)
            builder = getOkHttpClient();
        else
            builder = getOkHttpClientNoCache();

        builder.addInterceptor(logging);

        builder.dispatcher(dispatcher);

        builder.addInterceptor(new Interceptor() {
            @Override
            public okhttp3.Response intercept(Chain chain) throws IOException {

                // The cookie is read from Prefs on each request, not when the client is built, so
                // a later login or logout applies without a rebuild. With no stored cookie the
                // header is sent empty.
                Request request = chain
                        .request()
                        .newBuilder()
                        .addHeader("X-Device-Logged-In-Auth", Prefs.getString(C.KEY_COOKIE, ""))
                        .addHeader("X-Device-Accept", "android")
                        .addHeader("X-Device-App-Version", String.valueOf(141))
                        .addHeader("X-Device-App-package-name", AppController.context.getPackageName())
                        .build();
                return chain.proceed(request);
            }
        });

        OkHttpClient client = builder.build();
        // The base URL comes from a string resource through the application context, so
        // AppController.context must be set before a client is built.
        return new Retrofit.Builder()
                .baseUrl(AppController.context.getString(R.string.base_url))
                .client(client)
                .addConverterFactory(ScalarsConverterFactory.create())
                .build();
    }

    private OkHttpClient.Builder getOkHttpClient() {
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();

        logging.setLevel(HttpLoggingInterceptor.Level.BASIC);
        logging.setLevel(HttpLoggingInterceptor.Level.BODY);
        logging.setLevel(HttpLoggingInterceptor.Level.HEADERS);

        // Cache for 100 Mb
        File httpCacheDirectory = new File(AppController.context.getCacheDir(), "httpCache");
        // 100 × 1024 × 1024 = 104,857,600 bytes of disk cache.
        int cacheSize = 100 * 1024 * 1024;
        // One Cache per directory, since two open on the same directory would clash.
        if (cache == null || !cache.directory().equals(httpCacheDirectory))
            cache = new Cache(httpCacheDirectory, cacheSize);

        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder
                .cache(cache)
                .addInterceptor(logging)
                .dispatcher(dispatcher)
                .addInterceptor(new Interceptor() {
                    @Override
                    public okhttp3.Response intercept(Chain chain) throws IOException {
                        // The network is tried first. On any exception the same request is retried
                        // from the cache alone, accepting entries up to 60 × 60 × 24 = 86,400
                        // seconds stale. If nothing is cached, OkHttp answers an only-if-cached
                        // request with a 504 response.
                        try {
                            return chain.proceed(chain.request());
                        } catch (Exception e) {
                            // Fall back to a cached response up to one day old
                            Request offlineRequest = chain
                                    .request()
                                    .newBuilder()
                                    .header("Cache-Control", "public, only-if-cached,max-stale=" + (60 * 60 * 24))
                                    .build();
                            return chain.proceed(offlineRequest);
                        }
                    }
                })
                .build();
        // The client built above is discarded; the builder is returned so callers can add
        // interceptors before building their own client.
        return builder;
    }

    /**
     * Has no cache and no offline fallback, so network errors reach the caller.
     */
    private OkHttpClient.Builder getOkHttpClientNoCache() {
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();

        logging.setLevel(HttpLoggingInterceptor.Level.BASIC);
        logging.setLevel(HttpLoggingInterceptor.Level.BODY);
        logging.setLevel(HttpLoggingInterceptor.Level.HEADERS);

        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder
                .addInterceptor(logging)
                .dispatcher(dispatcher)
                .build();
        return builder;
    }
}
