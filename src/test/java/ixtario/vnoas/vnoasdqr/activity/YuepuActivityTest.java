/*
 * Checks the music-sheet grid in YuepuActivity. After the activity settles, the adapter lists the
 * repository entries from index 5 onward, and the first cell shows entry 5's title. Tapping a cell
 * opens a dialog whose image view carries a Glide request for that entry's content. setUp turns
 * ads off and swaps Glide's web loader, so the request is only recorded and never fetched.
 */
package ixtario.vnoas.vnoasdqr.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.UnitModelLoader;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import ixtario.vnoas.vnoasdqr.R;
import ixtario.vnoas.vnoasdqr.adapter.MusicListAdapter;
import ixtario.vnoas.vnoasdqr.common.AppConfig;
import ixtario.vnoas.vnoasdqr.entity.DataModel;
import ixtario.vnoas.vnoasdqr.util.MusicRepository;

@RunWith(RobolectricTestRunner.class)
public class YuepuActivityTest {

    @Before
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void setUp() {
        // With closeAd set, no ad views join the layout under test.
        AppConfig.closeAd = true;
        // No network in tests: a web picture's load hands back its url, which nothing decodes.
        Glide.get(RuntimeEnvironment.getApplication()).getRegistry().replace(GlideUrl.class, InputStream.class,
                (ModelLoaderFactory) UnitModelLoader.Factory.getInstance());
    }

    @Test
    public void gridShowsItemsFiveToFiftyNineAndATapOpensTheSheet() throws Exception {
        YuepuActivity activity = Robolectric.buildActivity(YuepuActivity.class).setup().get();
        // One second of virtual main-looper time lets posted loading and layout finish before the
        // list is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        DataModel sixth = MusicRepository.getMusicList().get(5);
        // 55 items covers indices 5 through 59 of the repository list.
        assertEquals(55, ((MusicListAdapter) activity.rv.getAdapter()).getItemCount());
        View first = activity.rv.getChildAt(0);
        assertEquals(sixth.title, ((TextView) first.findViewById(R.id.tv_music_title)).getText().toString());

        first.performClick();
        Dialog preview = ShadowDialog.getLatestDialog();
        assertEquals(true, preview.isShowing());
        // This walks from the dialog's content frame to its root layout, then to that layout's
        // first child, which is the image.
        View image = ((ViewGroup) ((ViewGroup) preview.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        // Glide keeps the request as a view tag under this id, and the private "model" field is
        // read by reflection to get the requested content without decoding anything.
        Object request = image.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag);
        Field model = request.getClass().getDeclaredField("model");
        model.setAccessible(true);
        assertEquals(sixth.content, model.get(request));
    }
}
