// Stand-in for the IronSource SDK's banner layout: an empty view of the banner's size, made, loaded
// and destroyed through unnamed.IronSourceBannerFactory, which reports to its listener.
package com.ironsource.mediationsdk;

import android.content.Context;
import android.view.View;

import unnamed.BannerEventListener;

public class IronSourceBannerLayout extends View {

    public BannerEventListener listener;

    public IronSourceBannerLayout(Context context, int widthDp, int heightDp) {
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

    public void setBannerListener(BannerEventListener listener) {
        this.listener = listener;
    }
}
