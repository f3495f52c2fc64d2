// Stand-in for the InMobi SDK's banner listener: the events an InMobiBanner reports.
package com.inmobi.ads.listeners;

import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiBanner;

import java.util.Map;

public interface BannerAdEventListener {
    void onRequestPayloadCreated(byte[] payload);

    void onRequestPayloadCreationFailed(InMobiAdRequestStatus status);

    void onAdLoadSucceeded(InMobiBanner banner);

    void onAdLoadFailed(InMobiBanner banner, InMobiAdRequestStatus status);

    void onAdDisplayed(InMobiBanner banner);

    void onAdDismissed(InMobiBanner banner);

    void onRewardsUnlocked(InMobiBanner banner, Map<Object, Object> rewards);

    void onAdClicked(InMobiBanner banner, Map<Object, Object> params);

    void onUserLeftApplication(InMobiBanner banner);
}
