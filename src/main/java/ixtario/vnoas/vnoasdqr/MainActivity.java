/*
 * Builds the home menu from two parallel lists, one of titles and one of actions. initViews fills
 * them in display order: fixed screens first, then one entry per article that opens its picture,
 * then one per video from videos.json that opens the player, and last the two policy pages. The
 * titles go into a ListView, and a click runs the action at the same position.
 */
package ixtario.vnoas.vnoasdqr;

import android.app.Activity;
import android.content.Intent;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import ixtario.vnoas.vnoasdqr.activity.Main1Activity;
import ixtario.vnoas.vnoasdqr.activity.PictureActivity;
import ixtario.vnoas.vnoasdqr.activity.PrivacyActivity;
import ixtario.vnoas.vnoasdqr.activity.SimplePlayer;
import ixtario.vnoas.vnoasdqr.activity.YuepuActivity;
import ixtario.vnoas.vnoasdqr.activity.musical.GuitarSimulatorActivity;
import ixtario.vnoas.vnoasdqr.activity.musical.GuitarTunerActivity;
import ixtario.vnoas.vnoasdqr.activity.musical.MetronomeActivity;
import ixtario.vnoas.vnoasdqr.activity.musical.PianoActivity;
import ixtario.vnoas.vnoasdqr.activity.musical.RhythmActivity;
import ixtario.vnoas.vnoasdqr.base.BaseActivity;
import ixtario.vnoas.vnoasdqr.entity.ArticleModel;
import ixtario.vnoas.vnoasdqr.entity.VideoModel;

import java.util.ArrayList;
import java.util.List;

/** Home screen: a list of entries, each opening one screen. */
public class MainActivity extends BaseActivity {
    /**
     * Filled only through add(String, Runnable), so index i of titles always matches index i of
     * actions.
     */
    private final List<String> titles = new ArrayList<>();
    private final List<Runnable> actions = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initViews() {
        add("调音器", Main1Activity.class);
        add("吉他调音器", GuitarTunerActivity.class);
        add("吉他模拟器", GuitarSimulatorActivity.class);
        add("节拍器", MetronomeActivity.class);
        add("节奏器", RhythmActivity.class);
        add("钢琴", PianoActivity.class);
        add("琴谱大全", YuepuActivity.class);
        // Each lambda captures its own article, so every entry opens its own title and picture.
        for (ArticleModel article : ArticleModel.getData()) {
            add(article.title, () -> startActivity(new Intent(this, PictureActivity.class)
                    .putExtra("paramsTitle", article.title)
                    .putExtra("paramsPicture1", article.img)));
        }
        // Entries appear in the order getVideo returns them.
        for (VideoModel video : VideoModel.getVideo(this, "videos.json")) {
            add(video.title, () -> SimplePlayer.start(this, video.title, video.url));
        }
        // The second argument is the only difference between these two entries.
        add("隐私政策", () -> PrivacyActivity.start(this, 0));
        add("用户协议", () -> PrivacyActivity.start(this, 1));
        ListView list = findViewById(R.id.list);
        // The adapter shows the titles list itself, so its rows line up with actions.
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, titles));
        // position indexes actions directly. This depends on both lists having been filled
        // together.
        list.setOnItemClickListener((parent, view, position, id) -> actions.get(position).run());
    }

    /**
     * Wraps a screen class in an action that starts it with a plain Intent.
     */
    private void add(String title, Class<? extends Activity> screen) {
        add(title, () -> startActivity(new Intent(this, screen)));
    }

    private void add(String title, Runnable action) {
        titles.add(title);
        actions.add(action);
    }
}
