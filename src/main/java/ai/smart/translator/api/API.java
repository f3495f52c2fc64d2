package ai.smart.translator.api;

import unnamed.bdw;
import unnamed.bpg;
import unnamed.bpi;
import unnamed.bpj;
import unnamed.bps;
import unnamed.bpx;

/**
 * Endpoints resolved against TranslateUtils.BASE_URL_GOOGLE. Parameter names must match the
 * service's names exactly, and the key is sent with every call.
 */
public interface API {
    @bps(a = "/language/translate/v2")
    @bpi
    bdw<TransRes> ggTranslate(@bpg(a = "q") String value,
                                      @bpg(a = "source") String source,
                                      @bpg(a = "target") String target,
                                      @bpg(a = "format") String format,
                                      @bpg(a = "model") String model,
                                      @bpg(a = "key") String key
    );
    @bpj(a = "/language/translate/v2/languages")
    bdw<LanRes> ggGetLanguage(@bpx(a = "target") String target,
                                      @bpx(a = "model") String model,
                                      @bpx(a = "key") String key
    );
}
