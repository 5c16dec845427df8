/** Stand-in for the ad SDK's ad loader: every ad loads at once and is a blank view marked 广告. */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

public final class TTAdNative {
    private final Context context;

    public interface CSJSplashAdListener {
        void onSplashLoadSuccess(CSJSplashAd ad);

        void onSplashLoadFail(CSJAdError error);

        void onSplashRenderSuccess(CSJSplashAd ad);

        void onSplashRenderFail(CSJSplashAd ad, CSJAdError error);
    }

    public interface AdInteractionListener {
        void onAdShow();

        void onAdClose();
    }

    TTAdNative(Context context) {
        this.context = context;
    }

    /**
     * Unlike the SDK, which loads over the network and calls back later, this stub calls back at
     * once on the caller's thread and ignores timeoutMillis.
     */
    public void loadSplashAd(AdSlot slot, CSJSplashAdListener listener, int timeoutMillis) {
        if (slot.getCodeId() == null || slot.getCodeId().isEmpty()) {
            listener.onSplashLoadFail(new CSJAdError(40006, "code id missing"));
            return;
        }
        CSJSplashAd ad = new CSJSplashAd();
        listener.onSplashLoadSuccess(ad);
        listener.onSplashRenderSuccess(ad);
    }

    /** A banner, 50 dp high, in the container. */
    public void showBannerAd(ViewGroup container, AdInteractionListener listener) {
        showBlankAd(container, (int) (50 * context.getResources().getDisplayMetrics().density), listener);
    }

    /** An interstitial over the whole activity. */
    public void showInterstitialAd(Activity activity, AdInteractionListener listener) {
        showBlankAd(activity.findViewById(android.R.id.content), ViewGroup.LayoutParams.MATCH_PARENT, listener);
    }

    static void showBlankAd(ViewGroup container, int height, AdInteractionListener listener) {
        TextView ad = new TextView(container.getContext());
        ad.setText("广告");
        ad.setGravity(Gravity.CENTER);
        ad.setTextColor(Color.DKGRAY);
        ad.setBackgroundColor(Color.LTGRAY);
        ad.setOnClickListener(v -> {
            container.removeView(ad);
            listener.onAdClose();
        });
        container.addView(ad, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        ad.post(listener::onAdShow);
    }
}
