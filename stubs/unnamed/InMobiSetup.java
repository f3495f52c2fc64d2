// Stand-in for the InMobi SDK's start call: it gives the SDK its account id.
package unnamed;

import android.content.Context;

import com.inmobi.ads.InMobiBanner;

/**
 * Only stores the account id; the context is ignored.
 */
public class InMobiSetup {

    public static void initialize(Context context, String accountId) {
        InMobiBanner.accountId = accountId;
    }
}
