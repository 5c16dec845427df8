/*
 * Runs a metronome screen: a tempo value held in LiveData drives the displayed BPM, the beat
 * interval and the pendulum swing speed, and a main-looper handler plays one sound per beat. The
 * start button's selected state is the shared on/off flag: starting resets the bar count, restarts
 * the pendulum animation and schedules the first tick, and each tick schedules the next only while
 * the button stays selected. A lazily built dialog sets beats per bar and note value on the
 * metronome model, which the tick handler reads to place accents. Views come from a per-id cache,
 * and teardown cancels pending ticks and releases the sound pool.
 */
package ixtario.vnoas.vnoasdqr.activity.musical;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.media.AudioAttributes;
import android.media.SoundPool;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.TextView;

import androidx.lifecycle.MutableLiveData;

import ixtario.vnoas.vnoasdqr.R;
import ixtario.vnoas.vnoasdqr.ViewIds;
import ixtario.vnoas.vnoasdqr.base.BaseActivity;

import com.github.gzuliyujiang.wheelview.widget.WheelView;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import kotlin.jvm.internal.Ref.FloatRef;
import kotlin.jvm.internal.Ref.IntRef;

import metronome.core.data.model.Metronome;
import metronome.core.data.model.TempoState;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Random;

@SuppressLint({"SetTextI18n", "ClickableViewAccessibility"})
public final class RhythmActivity extends BaseActivity {
    // Holds the tempo as a progress value 0..380 plus a from-user flag; only from-user states
    // recompute the beat interval.
    private final MutableLiveData<TempoState> beatState = new MutableLiveData<>();
    private final Metronome metronome = new Metronome(120, 4, 4);
    // Sound ids returned by the pool; -1 marks a sound that was never loaded or has been released.
    private int tickSoundId = -1;
    private int accentSoundId = -1;
    // Stays 0 until the observer first handles a from-user state; the initial progress 100 makes
    // it 500 ms.
    private long beatIntervalMs;
    // 1-based position within the current bar; startBeat resets it to 1 because it plays the first
    // beat's accent itself.
    private int beatCount = 1;
    private SoundPool soundPool;
    private Dialog timeDialog;
    private HashMap<Integer, View> viewCache;
    private final TickHandler tickHandler = new TickHandler();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_musical_rhythm;
    }

    @Override
    protected void initViews() {
        ((QMUITopBarLayout) findCachedView(ViewIds.topbar)).setTitle("节奏器");
        ((QMUITopBarLayout) findCachedView(ViewIds.topbar)).addLeftBackImageButton().setOnClickListener(view -> finish());

        soundPool = new SoundPool.Builder().setMaxStreams(10).setAudioAttributes(new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_MEDIA).setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).build()).build();
        // load returns the id that play needs later; -1 is kept if no pool exists.
        tickSoundId = soundPool != null ? soundPool.load(mContext, R.raw.tone1, 0) : -1;
        accentSoundId = soundPool != null ? soundPool.load(mContext, R.raw.tone1_1, 0) : -1;
        // A selected button means playing; deselecting ends the tick chain because handleMessage
        // only reschedules while selected, and clearing the animation stops the pendulum.
        findCachedView(ViewIds.qib_start).setOnClickListener(view -> {
            if (findCachedView(ViewIds.qib_start).isSelected()) {
                findCachedView(ViewIds.qib_start).setSelected(false);
                ((QMUIAlphaImageButton) findCachedView(ViewIds.qib_start)).setImageResource(R.mipmap.ic_metronome_start);
                findCachedView(ViewIds.iv_pendulum).clearAnimation();
            } else {
                requestStart();
            }
        });

        // Set before the observer is attached; LiveData hands this stored value to the observer
        // once it becomes active, which yields the initial 120 BPM interval.
        beatState.setValue(new TempoState(100, true));
        bindControls();
    }

    private void bindControls() {
        FloatRef offset = new FloatRef();
        offset.element = 0.0f;
        IntRef maxOffset = new IntRef();
        maxOffset.element = 0;
        beatState.observe(this, state -> {
            // Progress 0..380 maps to 20..400 BPM
            ((TextView) findCachedView(ViewIds.tv_bpm)).setText(String.valueOf(state.getProgress() + 20));
            // Disabling the buttons at both ends keeps the +1 and -1 clicks inside 0..380.
            findCachedView(ViewIds.qib_add).setEnabled(state.getProgress() < 380);
            findCachedView(ViewIds.qib_reduce).setEnabled(state.getProgress() > 0);
            // Worked example: progress 100 means 120 BPM and 60 / 120 * 1000 = 500 ms per beat;
            // progress 380 (400 BPM) gives 150 ms.
            if (state.isFromUser()) {
                offset.element = maxOffset.element - maxOffset.element / 380.0f * state.getProgress();
                if (offset.element > maxOffset.element) offset.element = maxOffset.element;
                else if (offset.element < 0) offset.element = 0;

                // Length of one beat in milliseconds
                beatIntervalMs = (long) (60.0f / (state.getProgress() + 20) * 1000);
                // Restarting while playing applies the new interval to the pendulum duration and
                // the tick delay at once.
                if (findCachedView(ViewIds.qib_start).isSelected())
                    startBeat();
            }
        });

        findCachedView(ViewIds.iv_pendulum).post(() -> {

        });

        // getValue is non-null here because initViews set the initial state before these listeners
        // were attached.
        findCachedView(ViewIds.qib_add).setOnClickListener(view -> beatState.setValue(new TempoState(beatState.getValue().getProgress() + 1, true)));
        findCachedView(ViewIds.qib_reduce).setOnClickListener(view -> beatState.setValue(new TempoState(beatState.getValue().getProgress() - 1, true)));
        findCachedView(ViewIds.jp).setOnClickListener(view -> showTimeDialog());

        findCachedView(ViewIds.qib_random).setOnClickListener(view -> {
            // nextInt(380) yields 0..379, so BPM is 20..399 and progress is random - 20; e.g. 80
            // gives 100 BPM at progress 80.
            int random = new Random().nextInt(380) + 20;
            beatState.setValue(new TempoState(random - 20, true));
            ((TextView) findCachedView(ViewIds.tv_bpm)).setText(String.valueOf(random));
        });
    }

    @Override
    protected void requestStart() {
        // Posting defers the start to the button's message queue instead of running it inside the
        // caller.
        findCachedView(ViewIds.qib_start).post(this::startPlayback);
    }

    private void startPlayback() {
        findCachedView(ViewIds.qib_start).setSelected(true);
        if (findCachedView(ViewIds.qib_start).isSelected()) {
            ((QMUIAlphaImageButton) findCachedView(ViewIds.qib_start)).setImageResource(R.mipmap.ic_metronome_pause);
            startBeat();
        }
    }

    private void startBeat() {
        beatCount = 1;

        findCachedView(ViewIds.iv_pendulum).clearAnimation();
        // Swings between -15 and 15 degrees around the view's horizontal center and bottom edge;
        // each swing lasts one beat and REVERSE swings it back.
        RotateAnimation rotateAnimation = new RotateAnimation(-15, 15, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 1);
        rotateAnimation.setDuration(beatIntervalMs);
        rotateAnimation.setFillAfter(true);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setRepeatMode(Animation.REVERSE);
        findCachedView(ViewIds.iv_pendulum).startAnimation(rotateAnimation);

        if (soundPool != null) {
            soundPool.play(accentSoundId, 1.0f, 1.0f, 0, 0, 1.0f);
        }
        // Clearing pending ticks first keeps a restart from leaving two tick chains running.
        tickHandler.removeCallbacksAndMessages(null);
        tickHandler.scheduleTick();
    }

    // Bound to the main looper, so sounds and view lookups in handleMessage run on the UI thread;
    // the runnable turns each delayed post into message 0.
    private final class TickHandler extends Handler {
        private final Runnable tickRunnable = () -> sendEmptyMessage(0);

        TickHandler() {
            super(Looper.getMainLooper());
        }

        void scheduleTick() {
            postDelayed(tickRunnable, beatIntervalMs);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (findCachedView(ViewIds.qib_start).isSelected()) {
                // Accent sound at the end of each bar, plain tick otherwise
                if (beatCount >= metronome.getBeatsPerBar()) {
                    if (soundPool != null) {
                        soundPool.play(accentSoundId, 1.0f, 1.0f, 0, 0, 1.0f);
                    }
                    // Trace for 4 beats per bar: start plays the accent with count 1, ticks play
                    // at counts 1, 2 and 3, then at count 4 the accent plays and the count goes to
                    // 0 and back to 1.
                    beatCount = 0;
                } else {
                    if (soundPool != null) {
                        soundPool.play(tickSoundId, 1.0f, 1.0f, 0, 0, 1.0f);
                    }
                }
                beatCount += 1;
                // The chain ends on the first tick after the button is deselected, since only
                // selected ticks post the next one.
                scheduleTick();
            }
        }


    }


    private void showTimeDialog() {
        // Built once and reused, so the wheels keep their last positions between openings.
        if (timeDialog == null) {
            timeDialog = new Dialog(mContext, R.style.CustomDialog);
            timeDialog.setContentView(R.layout.musical_dialog_metronome);

            ArrayList<String> beats = new ArrayList<>();
            for (int i = 1; i <= 16; i++) {
                beats.add(String.valueOf(i));
            }
            ((WheelView) timeDialog.findViewById(ViewIds.wheel_view1)).setData(beats);
            ((WheelView) timeDialog.findViewById(ViewIds.wheel_view1)).setDefaultValue("4");

            ((WheelView) timeDialog.findViewById(ViewIds.wheel_view2)).setData(Arrays.asList("1", "2", "4", "8"));
            ((WheelView) timeDialog.findViewById(ViewIds.wheel_view2)).setDefaultValue("4");

            WheelChangeListener listener = new WheelChangeListener();
            ((WheelView) timeDialog.findViewById(ViewIds.wheel_view1)).setOnWheelChangedListener(listener);
            ((WheelView) timeDialog.findViewById(ViewIds.wheel_view2)).setOnWheelChangedListener(listener);
            timeDialog.findViewById(ViewIds.qib_cancel).setOnClickListener(v -> timeDialog.dismiss());
            timeDialog.findViewById(ViewIds.qib_confirm).setOnClickListener(v -> {
                // handleMessage reads the beats per bar on every tick, so the new value takes
                // effect at the next tick.
                metronome.setBeatsPerBar(Integer.parseInt(((WheelView) timeDialog.findViewById(ViewIds.wheel_view1)).getCurrentItem()));
                metronome.setNoteValue(Integer.parseInt(((WheelView) timeDialog.findViewById(ViewIds.wheel_view2)).getCurrentItem()));

                ((QMUIAlphaTextView) findCachedView(ViewIds.jp)).setText(metronome.getBeatsPerBar() + "/" + metronome.getNoteValue());
                timeDialog.dismiss();
            });
        }
        if (!timeDialog.isShowing()) {
            timeDialog.show();
        }
    }

    // Calls findViewById only on an id's first request and serves later requests from the lazily
    // created map.
    public View findCachedView(int id) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending ticks would otherwise still run on the main looper after teardown and touch this
        // activity's views.
        tickHandler.removeCallbacksAndMessages(null);
        if (timeDialog != null) {
            timeDialog.dismiss();
        }
        if (soundPool != null) {
            soundPool.autoPause();
            soundPool.unload(tickSoundId);
            soundPool.release();
            // With the pool nulled, every guarded play call skips its sound.
            soundPool = null;
            tickSoundId = -1;
        }
    }
}
