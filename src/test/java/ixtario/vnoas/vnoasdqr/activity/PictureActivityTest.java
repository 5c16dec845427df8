/*
 * Checks that PictureActivity shows a picture given as a drawable resource id under its title in
 * the QMUI top bar. It also checks that the activity toasts "图片错误！" and finishes when there is no
 * usable picture. Ads are turned off first through AppConfig.closeAd.
 */
package ixtario.vnoas.vnoasdqr.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import ixtario.vnoas.vnoasdqr.R;
import ixtario.vnoas.vnoasdqr.common.AppConfig;

@RunWith(RobolectricTestRunner.class)
public class PictureActivityTest {

    @Before
    public void setUp() {
        AppConfig.closeAd = true;
    }

    private PictureActivity open(Intent intent) {
        // The target class is set on whatever intent is passed in. setup() runs the activity up to
        // resume.
        return Robolectric.buildActivity(PictureActivity.class, intent.setClass(RuntimeEnvironment.getApplication(), PictureActivity.class)).setup().get();
    }

    @Test
    public void showsTheResourcePictureWithItsTitle() throws Exception {
        PictureActivity activity = open(new Intent().putExtra("paramsTitle", "琴谱")
                .putExtra("paramsPicture2", R.drawable.picture_placeholder));
        ImageView photo = activity.findViewById(R.id.photoView);
        // The image loads asynchronously. The loop allows up to 250 passes of a 20 ms sleep plus
        // 20 ms of looper time, about 5 s of wall time.
        for (int i = 0; i < 250 && photo.getDrawable() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertNotNull(photo.getDrawable());
        QMUITopBarLayout topBar = activity.findViewById(R.id.topBar);
        assertEquals("琴谱", topBar.getTitleView().getText().toString());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void withoutAPictureItToastsAndCloses() {
        // An intent with no extras finishes the activity at once.
        assertTrue(open(new Intent()).isFinishing());
        assertEquals("图片错误！", ShadowToast.getTextOfLatestToast());
        // An empty paramsPicture1 string counts as no picture as well.
        assertTrue(open(new Intent().putExtra("paramsPicture1", "")).isFinishing());
    }
}
