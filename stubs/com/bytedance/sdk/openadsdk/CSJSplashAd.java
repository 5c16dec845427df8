/** Stand-in for the ad SDK's splash ad: a blank view that reports shown, and closed when tapped. */
package com.bytedance.sdk.openadsdk;

import android.view.ViewGroup;

public final class CSJSplashAd {
    private SplashAdListener listener;

    public interface SplashAdListener {
        void onSplashAdClick(CSJSplashAd ad);

        void onSplashAdClose(CSJSplashAd ad, int closeType);

        void onSplashAdShow(CSJSplashAd ad);
    }

    public void setSplashAdListener(SplashAdListener listener) {
        this.listener = listener;
    }

    /** Shows the ad in the container; the listener set afterwards hears of it on the next frame. */
    public void showSplashView(ViewGroup container) {
        TTAdNative.showBlankAd(container, ViewGroup.LayoutParams.MATCH_PARENT, new TTAdNative.AdInteractionListener() {
            @Override
            public void onAdShow() {
                listener.onSplashAdShow(CSJSplashAd.this);
            }

            @Override
            public void onAdClose() {
                listener.onSplashAdClick(CSJSplashAd.this);
                listener.onSplashAdClose(CSJSplashAd.this, 1);
            }
        });
    }
}
