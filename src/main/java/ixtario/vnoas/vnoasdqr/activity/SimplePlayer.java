/*
 * Plays one video from a URL passed in the intent, under a titled top bar with banner ads. start
 * puts the title and URL under the extras that initPlayer reads. initPlayer gives the URL to the
 * player, attaches a TxVideoPlayerController with the same title and starts playback. Back presses
 * go to the player first, and onDestroy calls into f_2 before the base class teardown.
 */
package ixtario.vnoas.vnoasdqr.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;

import ixtario.vnoas.vnoasdqr.R;
import ixtario.vnoas.vnoasdqr.base.BaseActivity;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.xiao.nicevideoplayer.NiceVideoPlayer;
import com.xiao.nicevideoplayer.TxVideoPlayerController;
import com.xiao.nicevideoplayer.f_2;

public class SimplePlayer extends BaseActivity {

    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;

    @BindView(R.id.video_player)
    NiceVideoPlayer videoPlayer;

    @BindView(R.id.bannerView)
    ViewGroup bannerView;

    @BindView(R.id.bannerView2)
    FrameLayout bannerView2;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_simple_play;
    }

    @Override
    protected void initView() {
        initPlayer();
    }

    private void initPlayer() {
        String title = getIntent().getStringExtra("title");
        // The URL is stored under the "rawId" key, matching what start writes.
        String url = getIntent().getStringExtra("rawId");

        topBar.setTitle(title);
        topBar.addLeftBackImageButton().setOnClickListener(this::onBackClick);

        videoPlayer.setPlayerType(222);
        videoPlayer.l(
                url,
                null
                );
        // The controller shows the same title as the top bar.
        TxVideoPlayerController controller = new TxVideoPlayerController(this);
        controller.setTitle(title);
        videoPlayer.setController(controller);
        videoPlayer.start();

        showBannerAd(bannerView,bannerView2);
    }

    private void onBackClick(View view) {
        finish();
    }


    public static void start(Context context,String title,String url) {
        Intent starter = new Intent(context, SimplePlayer.class);
        starter.putExtra("title",title);
        starter.putExtra("rawId",url);
        context.startActivity(starter);
    }

    @Override
    protected void onDestroy() {
        f_2.a().b();
        super.onDestroy();
    }

    @Override
    protected void doOnBackPressed() {
        // When the player's e() check is true, a() handles the back press and the activity stays
        // open; otherwise the base class handles it.
        if (videoPlayer != null && videoPlayer.e()) {
            videoPlayer.a();
            return;
        }
        super.doOnBackPressed();
    }
}
