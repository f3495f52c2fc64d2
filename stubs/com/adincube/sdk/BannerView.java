// Stand-in for the AdinCube SDK's banner view: an empty view of the banner's size, made and loaded
// through unnamed.AdSdk.
package com.adincube.sdk;

import android.content.Context;
import android.view.View;

public class BannerView extends View {

    public BannerView(Context context, int widthDp, int heightDp) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        setMinimumWidth(Math.round(widthDp * density));
        setMinimumHeight(Math.round(heightDp * density));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(resolveSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(getSuggestedMinimumHeight(), heightMeasureSpec));
    }

    /**
     * Releases the banner; the stand-in holds nothing to release.
     */
    public void destroy() {
    }
}
