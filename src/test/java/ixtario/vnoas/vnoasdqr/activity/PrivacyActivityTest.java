/*
 * Checks which page PrivacyActivity loads. Type 0 and type 1 show their titles and the pages the
 * config server returns. Without a server, the bundled privacy asset loads for type 0, and when
 * the server has no page, type 7 loads the agreement asset. The reply is delivered to the main
 * looper, so loadedUrl polls the WebView's shadow while idling that looper.
 */
package ixtario.vnoas.vnoasdqr.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;

import configserver.ConfigServer;
import ixtario.vnoas.vnoasdqr.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PrivacyActivityTest {
    private ConfigServer server;

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
    }

    private PrivacyActivity open(int type) {
        // The page is chosen only by the "type" extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PrivacyActivity.class).putExtra("type", type);
        return Robolectric.buildActivity(PrivacyActivity.class, intent).setup().get();
    }

    /** Waits for the reply posted to the main looper and returns the loaded URL. */
    private String loadedUrl(PrivacyActivity activity) throws InterruptedException {
        // Up to 500 passes of 10 ms, about 5 s, before returning whatever was last loaded,
        // possibly null.
        for (int i = 0; i < 500 && shadowOf(activity.webView).getLastLoadedUrl() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return shadowOf(activity.webView).getLastLoadedUrl();
    }

    @Test
    public void showsTheServersPolicyAndAgreementPages() throws Exception {
        server = ConfigServer.start(8765);

        PrivacyActivity privacy = open(0);
        assertEquals("隐私政策", privacy.topBar.getTopBar().getTitle().toString());
        assertEquals("https://policy.example/m/privacy/ixtario.html", loadedUrl(privacy));
        // The back item of the QMUI top bar must show ic_topbar_back, and clicking it must finish
        // the activity.
        ImageView back = privacy.topBar.getTopBar().findViewById(com.qmuiteam.qmui.R.id.qmui_topbar_item_left_back);
        assertEquals(R.drawable.ic_topbar_back, shadowOf(back.getDrawable()).getCreatedFromResId());
        back.performClick();
        assertTrue(privacy.isFinishing());

        PrivacyActivity agreement = open(1);
        assertEquals("用户协议", agreement.topBar.getTopBar().getTitle().toString());
        assertEquals("https://policy.example/m/agreement/ixtario.html", loadedUrl(agreement));
    }

    @Test
    public void fallsBackToTheBundledPages() throws Exception {
        // server down: the request fails
        assertEquals("file:///android_asset/privacy_policy.html", loadedUrl(open(0)));

        // server up without a page for this umengid: a non-200 code
        server = ConfigServer.start(8765, "{\"configs\":{},\"policies\":{}}");
        // Type 7 falls back to the agreement asset, not the privacy one, once the server returns
        // no page.
        assertEquals("file:///android_asset/user_agreement.html", loadedUrl(open(7)));
    }
}
