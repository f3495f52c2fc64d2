/*
 * Runs the two API calls off the main thread and delivers their results on it, keeping each
 * subscription in one CompositeDisposable. The constructor keeps the Context for reading the key
 * resource and gets the API from RestAdapter. For each request the caller passes four callbacks:
 * onStart runs when the subscription begins, onNext receives the parsed reply, onError receives a
 * failure, and onFnished runs after completion, error or disposal.
 */
package ai.smart.translator.api;

import ai.smart.translator.R;

import android.content.Context;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class TranslateUtils {
    /**
     * Sent as the model parameter on both requests; the format constant goes only with translate.
     */
    public final static String GG_PARAM_MODEL = "nmt";
    public final static String GG_PARAM_FORMAT = "text";
    public static final String BASE_URL_GOOGLE = "https://translation.googleapis.com";
    public final static String GG_Translate_Error = "translate_google_error";

    private API api;
    /**
     * Holds every subscription made by this instance.
     */
    private CompositeDisposable disposable;
    private Context context;

    public TranslateUtils(Context context) {
        this.context = context;
        disposable = new CompositeDisposable();
        api = RestAdapter.createGGTranslateAPI();
    }

    public void translate(String value, String source, String target,
                          Consumer<? super Disposable> onStart, Consumer<? super TransRes> onNext, Consumer<? super Throwable> onError, Action onFnished
    ) {
        // The key is read from resources on each call. subscribeOn puts the network work on the io
        // scheduler, and observeOn moves every callback after it to the main thread.
        disposable.add(api.ggTranslate(value, source, target, GG_PARAM_FORMAT, GG_PARAM_MODEL, context.getString(R.string.google_api_key))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(onStart)
                .doFinally(onFnished)
                .subscribe(onNext, onError));
    }

    public void getLanguage(String target, Consumer<? super Disposable> onStart, Consumer<? super LanRes> onNext, Consumer<? super Throwable> onError, Action onFnished
    ) {
        disposable.add(api.ggGetLanguage(target, GG_PARAM_MODEL, context.getString(R.string.google_api_key))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(onStart)
                .doFinally(onFnished)
                .subscribe(onNext, onError));
    }


}
