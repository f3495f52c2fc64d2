package ai.smart.translator.api;

import ai.smart.translator.R;

import android.content.Context;

import unnamed.bea;
import unnamed.bec;
import unnamed.bed;
import unnamed.ben;
import unnamed.beq;
import unnamed.bgj;

/**
 * Wraps the two API calls. Every subscription is added to the one shared disposable container.
 */
public class TranslateUtils {
    /**
     * Model and format values sent with every request.
     */
    public final static String GG_PARAM_MODEL = "nmt";
    public final static String GG_PARAM_FORMAT = "text";
    public static final String BASE_URL_GOOGLE = "https://translation.googleapis.com";
    public final static String GG_Translate_Error = "translate_google_error";

    private API API;
    private bec disposable;
    private Context context;

    public TranslateUtils(Context context) {
        this.context = context;
        disposable = new bec();
        API = RestAdapter.createGGTranslateAPI();
    }

    /**
     * The API key is read from resources on each call, so context must stay usable while this
     * object is in use. Callbacks are attached in a fixed order: start, finish, then next and
     * error.
     */
    public void translate(String value, String source, String target,
                          beq<? super bed> onStart, beq<? super TransRes> onNext, beq<? super Throwable> onError, ben onFnished
    ) {
        disposable.a(API.ggTranslate(value, source, target, GG_PARAM_FORMAT, GG_PARAM_MODEL, context.getString(R.string.google_api_key))
                .b(bgj.a())
                .a(bea.a())
                .a(onStart)
                .a(onFnished)
                .a(onNext, onError));
    }

    /**
     * Same chain as translate. The language list is localised to target.
     */
    public void getLanguage(String target, beq<? super bed> onStart, beq<? super LanRes> onNext, beq<? super Throwable> onError, ben onFnished
    ) {
        disposable.a(API.ggGetLanguage(target, GG_PARAM_MODEL, context.getString(R.string.google_api_key))
                .b(bgj.a())
                .a(bea.a())
                .a(onStart)
                .a(onFnished)
                .a(onNext, onError));
    }


}
