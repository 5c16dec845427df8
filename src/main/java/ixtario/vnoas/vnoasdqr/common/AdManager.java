package ixtario.vnoas.vnoasdqr.common;

import android.app.Activity;
import android.util.Log;
import android.view.ViewGroup;

import ixtario.vnoas.vnoasdqr.App;

import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;

/**
 * Starts the ad SDK and shows its banners and interstitials. Before a successful init no ad shows
 * and an interstitial's caller goes on at once.
 */
public final class AdManager {
    private AdManager() {
    }

    public static void init(TTAdSdk.Callback callback) {
        TTAdSdk.init(App.getInstance(), callback);
    }

    public static boolean isInitSuccess() {
        return TTAdSdk.isInitSuccess();
    }

    public static TTAdManager getManager() {
        return TTAdSdk.getAdManager();
    }

    public static void showBanner(Activity activity, ViewGroup container) {
        if (!isInitSuccess()) {
            return;
        }
        getManager().createAdNative(activity).showBannerAd(container, new TTAdNative.AdInteractionListener() {
            @Override
            public void onAdShow() {
                Log.d("广告TAG", "banner shown");
            }

            @Override
            public void onAdClose() {
                Log.d("广告TAG", "banner closed");
            }
        });
    }

    /** Runs onClosed when the interstitial closes, or at once when none can show. */
    public static void showInterstitial(Activity activity, Runnable onClosed) {
        if (!isInitSuccess()) {
            onClosed.run();
            return;
        }
        getManager().createAdNative(activity).showInterstitialAd(activity, new TTAdNative.AdInteractionListener() {
            @Override
            public void onAdShow() {
                Log.d("广告TAG", "interstitial shown");
            }

            @Override
            public void onAdClose() {
                onClosed.run();
            }
        });
    }
}
