/*
 * Tests how BaseActivity gates actions behind an interstitial ad and how closeAd removes ad views.
 * The first test shows that an action overlays an ad view in the content frame and holds the note
 * until the overlay is clicked. A second action within the delay runs directly, and moving
 * adEndTime back by one delay brings the ad back. The second test shows a banner child with ads
 * open, and no banner, overlay or wait when closeAd is set.
 */
package ixtario.vnoas.vnoasdqr.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ixtario.vnoas.vnoasdqr.R;
import ixtario.vnoas.vnoasdqr.activity.Main1Activity;
import ixtario.vnoas.vnoasdqr.activity.PictureActivity;
import ixtario.vnoas.vnoasdqr.common.AdManager;
import ixtario.vnoas.vnoasdqr.common.AppConfig;
import ixtario.vnoas.vnoasdqr.util.RecordPlayThreadTest.Audio;

import com.bytedance.sdk.openadsdk.TTAdSdk;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityAdsTest {

    /** Ads open; the tuner's recorder waits on a silent microphone, its players play. */
    @Before
    public void adsOpen() {
        // The callback ignores both success and failure, so the tests do not depend on the ad
        // SDK's result.
        AdManager.init(new TTAdSdk.Callback() {
            @Override
            public void success() {
            }

            @Override
            public void fail(int code, String msg) {
            }
        });
        AppConfig.closeAd = false;
        // These statics outlive an activity, so they are reset before every test.
        BaseActivity.isFirstLaunch = true;
        BaseActivity.adEndTime = 0L;
        BaseActivity.adDelayMillis = 60_000L;
        // Only the constructor's side effect, installing the fake audio, is needed; the instance
        // is dropped.
        new Audio();
    }

    private static int level(Main1Activity tuner, int id) {
        return tuner.findViewById(id).getBackground().getLevel();
    }

    @Test
    public void anActionWaitsForTheInterstitialAtMostOncePerDelay() {
        Main1Activity tuner = Robolectric.buildActivity(Main1Activity.class).setup().get();
        ViewGroup content = tuner.findViewById(android.R.id.content);
        tuner.findViewById(R.id.string1).performClick();
        // The content frame gains one child, the ad overlay placed after the layout.
        assertEquals(2, content.getChildCount());
        assertEquals("the note waits for the ad", 0, level(tuner, R.id.string1));
        View ad = content.getChildAt(1);
        // The overlay is a TextView carrying this label; clicking it removes the overlay and plays
        // the waiting note.
        assertEquals("广告", ((TextView) ad).getText().toString());
        ad.performClick();
        assertEquals(1, content.getChildCount());
        assertEquals(1, level(tuner, R.id.string1));

        tuner.findViewById(R.id.string2).performClick();
        assertEquals("within the delay no ad", 1, content.getChildCount());
        assertEquals(1, level(tuner, R.id.string2));

        // Subtracting one delay from adEndTime has the same effect as a full delay having passed.
        BaseActivity.adEndTime -= BaseActivity.adDelayMillis;
        tuner.findViewById(R.id.string3).performClick();
        assertEquals(2, content.getChildCount());
    }

    @Test
    public void closedAdsShowNoInterstitialAndNoBanner() {
        // The extras are named as the activity reads them; the picture path points at a file that
        // does not exist.
        Intent picture = new Intent().putExtra("paramsTitle", "t").putExtra("paramsPicture1", "file:///none.png");
        PictureActivity withAds = Robolectric.buildActivity(PictureActivity.class, picture).setup().get();
        assertEquals(1, ((ViewGroup) withAds.findViewById(R.id.bannerView)).getChildCount());

        AppConfig.closeAd = true;
        PictureActivity closed = Robolectric.buildActivity(PictureActivity.class, picture).setup().get();
        assertEquals(0, ((ViewGroup) closed.findViewById(R.id.bannerView)).getChildCount());
        assertEquals(View.GONE, closed.findViewById(R.id.bannerView2).getVisibility());

        Main1Activity tuner = Robolectric.buildActivity(Main1Activity.class).setup().get();
        tuner.findViewById(R.id.string1).performClick();
        // With ads closed the tap adds no overlay, and the note is marked at once.
        assertEquals(1, ((ViewGroup) tuner.findViewById(android.R.id.content)).getChildCount());
        assertTrue(level(tuner, R.id.string1) == 1);
    }
}
