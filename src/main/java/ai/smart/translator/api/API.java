/*
 * Retrofit service for the translation REST endpoints. Each method returns an RxJava Observable;
 * RestAdapter builds the service and TranslateUtils subscribes to it. ggTranslate posts form
 * fields, ggGetLanguage sends query parameters, and both pass the API key as a parameter.
 */
package ai.smart.translator.api;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface API {
    /**
     * Relative paths resolve against the base URL chosen in RestAdapter.
     */
    @POST("/language/translate/v2")
    @FormUrlEncoded
    Observable<TransRes> ggTranslate(@Field("q") String value,
                                      @Field("source") String source,
                                      @Field("target") String target,
                                      @Field("format") String format,
                                      @Field("model") String model,
                                      @Field("key") String key
    );
    @GET("/language/translate/v2/languages")
    Observable<LanRes> ggGetLanguage(@Query("target") String target,
                                      @Query("model") String model,
                                      @Query("key") String key
    );
}
