/*
 * Builds the Retrofit client for API. It combines an OkHttp client with a logging interceptor, a
 * lenient Gson converter, and an RxJava 2 call adapter so that the service methods return
 * Observables. TranslateUtils calls createGGTranslateAPI once per instance.
 */
package ai.smart.translator.api;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RestAdapter {

    /**
     * The service's address is the system property translator.base.url, or BASE_URL_GOOGLE.
     * Each call creates a new HTTP client with two 10-second timeouts, and attaches the
     * interceptor at level NONE.
     */
    public static API createGGTranslateAPI() {
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        // Level NONE logs nothing. Raising it would log requests, including the key sent as a
        // parameter.
        logging.setLevel(HttpLoggingInterceptor.Level.NONE);
        OkHttpClient.Builder okHttpBuilder = new OkHttpClient.Builder()
                .readTimeout(10, TimeUnit.SECONDS)
                .connectTimeout(10, TimeUnit.SECONDS);
        okHttpBuilder.addInterceptor(logging);
        OkHttpClient okHttpClient = okHttpBuilder.build();
        // Lenient parsing lets Gson accept JSON that strict mode would reject, such as unquoted
        // names.
        Gson gson = new GsonBuilder()
                .setLenient()
                .create();

        // The property is read on every call, so setting it before a TranslateUtils is built
        // redirects every path in API.
        return new Retrofit.Builder()
                .baseUrl(System.getProperty("translator.base.url", TranslateUtils.BASE_URL_GOOGLE))
                .client(okHttpClient)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build()
                .create(API.class);
    }
}
