// Stand-in for the Heyzap SDK's HeyzapAds: its banner listener and error types, and the publisher id
// the SDK was started with (unnamed.HeyzapSetup), without which banners fail to load.
package com.heyzap.sdk.ads;

public class HeyzapAds {

    public static String publisherId;

    public interface BannerListener {
        void onAdError(BannerAdView view, BannerError error);

        void onAdLoaded(BannerAdView view);

        void onAdClicked(BannerAdView view);
    }

    public static class BannerError {
        private final String code;
        private final String message;

        public BannerError(String code, String message) {
            this.code = code;
            this.message = message;
        }

        public String getErrorMessage() {
            return message;
        }

        public String getErrorCode() {
            return code;
        }
    }
}
