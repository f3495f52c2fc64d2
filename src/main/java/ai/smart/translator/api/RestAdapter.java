package ai.smart.translator.api;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.concurrent.TimeUnit;

import unnamed.bjz;
import unnamed.bmm;
import unnamed.boq;
import unnamed.bpa;
import unnamed.bpb;

/**
 * Builds the API client used by TranslateUtils.
 */
public class RestAdapter {

    /**
     * Each call creates a new HTTP client with two 10-second timeouts, and attaches the
     * interceptor at level NONE.
     */
    public static API createGGTranslateAPI() {
        bmm logging = new bmm();
        logging.a(bmm.a.NONE);
        bjz.a okHttpBuilder = new bjz.a()
                .b(10, TimeUnit.SECONDS)
                .a(10, TimeUnit.SECONDS);
        okHttpBuilder.a(logging);
        bjz okHttpClient = okHttpBuilder.a();
        // Lenient parsing accepts slightly malformed JSON instead of failing the call.
        Gson gson = new GsonBuilder()
                .setLenient()
                .create();

        return new boq.a()
                .a(TranslateUtils.BASE_URL_GOOGLE)
                .a(okHttpClient)
                .a(bpa.a())
                .a(bpb.a(gson))
                .a()
                .a(API.class);
    }
}
