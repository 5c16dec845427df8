/*
 * Guitar tuner screen with six string buttons, each tied to a NoteModel holding its view, a tone
 * resource and a target frequency in Hz. A tap stores the string as selectedModel and calls
 * performAction. onActionFinished, when a model is selected, plays that tone and leaves only it
 * highlighted. Each onResume posts a sticky RecordEvent; doRecordEvent then replaces the
 * microphone reading thread, whose readings move the chart and are matched against every string.
 * The switch picks the mode: on, matched strings light up; off, a reading that matches the
 * selected string plays a confirmation sound.
 */
package ixtario.vnoas.vnoasdqr.activity;

import android.app.Activity;
import android.graphics.Color;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import ixtario.vnoas.vnoasdqr.R;
import ixtario.vnoas.vnoasdqr.ViewIds;
import ixtario.vnoas.vnoasdqr.common.BaseActivity;
import ixtario.vnoas.vnoasdqr.entity.RecordEvent;
import ixtario.vnoas.vnoasdqr.util.RecordPlayThread;
import ixtario.vnoas.vnoasdqr.view.InstrumentChar;

import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.quexin.pickmedialib.util.PermissionHelper;

import app.permission.util.PermissionChecker;

import guitar.tuner.note.model.NoteModel;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public final class Main1Activity extends BaseActivity {
  /**
   * Set by a string tap and cleared when listening is switched on. While it is non-null and the
   * switch is off, a matching reading plays the confirmation sound.
   */
  private NoteModel selectedModel;

  /**
   * Holds at most one sound at a time: every new tone first goes through releasePlayer.
   */
  private MediaPlayer player;

  private RecordPlayThread recordThread;

  /**
   * Filled in initViews from string1 to string6 at 329.6, 246.9, 196.0, 146.8, 110.0 and 82.4 Hz.
   */
  private final ArrayList<NoteModel> models = new ArrayList<>();

  /**
   * Rounds both values half up to one decimal, then matches when they differ by less than 0.3. For
   * example, 110.24 becomes 110.2 and matches 110.0, while 110.46 becomes 110.5 and does not.
   */
  private final boolean isSameNote(double local, double remote) {
    local = new BigDecimal(local).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
    remote = new BigDecimal(remote).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
    return Math.abs(local - remote) < 0.3D;
  }

  /**
   * Resets every note except current to background level 0 and white text.
   * Passing null resets all of them.
   */
  private final void resetHighlight(TextView current) {
    for (NoteModel model : this.models) {
      if (!Objects.equals(model.getView(), current)) {
        // Level 0 is the idle look. Level 1 (selected, red text) is set in playNote, and level 2
        // (heard while listening) in onFrequency.
        model.getView().getBackground().setLevel(0);
        model.getView().setTextColor(Color.WHITE);
      }
    }

  }

  /**
   * Stops only a playing player, then releases it and clears the field so a second call does
   * nothing. Exceptions are printed and not rethrown.
   */
  private final void releasePlayer() {
    try {
      if (this.player != null) {
        if (this.player.isPlaying()) {
          this.player.stop();
        }
        this.player.release();
        this.player = null;
      }
    } catch (Exception e) {
      e.printStackTrace();
    }

  }

  /**
   * Turns listening off, marks the note red (level 1), moves the chart to its frequency, then
   * replaces any current player. MediaPlayer.create returns null when it cannot build a player, so
   * the player is only started when it exists.
   */
  private final void playNote(NoteModel model) {
    SwitchCompat switchMain1 = (SwitchCompat)this.findViewCached(ViewIds.switchMain1);
    // Runs before the note is marked, because unchecking fires the switch listener, which, when
    // the permission is granted, resets every highlight and would wipe the new red mark.
    if (switchMain1.isChecked()) {
      switchMain1.setChecked(false);
    }

    model.getView().getBackground().setLevel(1);
    model.getView().setTextColor(Color.parseColor("#FF2E2E"));
    ((InstrumentChar)this.findViewCached(ViewIds.instrumentChar)).insertValues(model.getFrequency());
    this.releasePlayer();
    this.player = MediaPlayer.create(this.activity, model.getRawId());
    if (this.player != null) {
      this.player.setLooping(false);
      this.player.start();
    }

  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_main1;
  }

  @Override
  protected void initViews() {
    ((QMUITopBarLayout)this.findViewCached(ViewIds.topBar)).setTitle("调音器");
    ((QMUITopBarLayout)this.findViewCached(ViewIds.topBar)).addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
      @Override
      public final void onClick(View it) {
        Main1Activity.this.finish();
      }
    });
    ((SwitchCompat)this.findViewCached(ViewIds.switchMain1)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public final void onCheckedChanged(CompoundButton button, boolean checked) {
        // Without RECORD_AUDIO, toggling only asks for it and leaves the highlights untouched. The
        // shared callback posts a RecordEvent once access is granted.
        if (PermissionChecker.isGranted(Main1Activity.this.activity, "android.permission.RECORD_AUDIO")) {
          Main1Activity.this.resetHighlight(null);
          TextView label;
          if (checked) {
            // Listening mode drops the selection so readings only highlight strings, and sets the
            // chart back to 0.
            Main1Activity.this.selectedModel = null;
            ((InstrumentChar)Main1Activity.this.findViewCached(ViewIds.instrumentChar)).insertValues(0.0D);
            label = (TextView)Main1Activity.this.findViewCached(ViewIds.switchLabel);
            label.setTextColor(Color.parseColor("#FF2E2E"));
          } else {
            label = (TextView)Main1Activity.this.findViewCached(ViewIds.switchLabel);
            label.setTextColor(Color.WHITE);
          }
        } else {
          PermissionHelper.requestPermission(Main1Activity.this.activity, "吉他调音器", RecordPermissionCallback.INSTANCE, "android.permission.RECORD_AUDIO");
        }

      }
    });
    this.models.add(new NoteModel((QMUIAlphaTextView)this.findViewCached(ViewIds.string1), R.raw.g1e5, 329.6D));
    this.models.add(new NoteModel((QMUIAlphaTextView)this.findViewCached(ViewIds.string2), R.raw.g2b5, 246.9D));
    this.models.add(new NoteModel((QMUIAlphaTextView)this.findViewCached(ViewIds.string3), R.raw.g3g5, 196.0D));
    this.models.add(new NoteModel((QMUIAlphaTextView)this.findViewCached(ViewIds.string4), R.raw.g4d5, 146.8D));
    this.models.add(new NoteModel((QMUIAlphaTextView)this.findViewCached(ViewIds.string5), R.raw.g5a5, 110.0D));
    this.models.add(new NoteModel((QMUIAlphaTextView)this.findViewCached(ViewIds.string6), R.raw.g6e5, 82.4D));
    // Each button gets its own listener bound to its model, so a tap selects exactly that string.
    for (NoteModel model : this.models) {
      model.getView().setOnClickListener(new NoteClickListener(model, this));
    }

  }

  /**
   * Plays the selected tone, then resets all other strings so only this one stays red. It does
   * nothing when no string is selected.
   */
  @Override
  protected void onActionFinished() {
    super.onActionFinished();
    if (this.selectedModel != null) {
      this.playNote(this.selectedModel);
      this.resetHighlight(this.selectedModel.getView());
    }

  }

  /**
   * Sticky subscription on the main thread. Each event ends the last reading thread, then creates a
   * new AudioRecord and a new reading thread.
   */
  @Subscribe(
      sticky = true,
      threadMode = ThreadMode.MAIN
  )
  public final void doRecordEvent(RecordEvent event) {
    System.out.println("doRecordEvent" + event);
    // The platform minimum buffer size is passed to the reading thread. The AudioRecord itself
    // gets the larger fixed buffer below.
    int bufferSizeInBytes = AudioRecord.getMinBufferSize(44100, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
    // The 264600-byte buffer holds 3 s of audio (44100 × 2 bytes × 3).
    AudioRecord audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, 44100, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, 264600);
    // Only the newest thread is referenced, so the previous one is interrupted before the field is
    // replaced.
    if (this.recordThread != null) {
      this.recordThread.interrupt();
    }
    RecordPlayThread thread = new RecordPlayThread(audioRecord, 44100, bufferSizeInBytes);
    this.recordThread = thread;
    thread.setOnFrequencyListener(new RecordPlayThread.OnFrequencyListener() {
      // Every reading moves the chart, then each string within tolerance is handled. With the
      // switch on it is lit at level 2; with it off, only the selected string triggers the
      // confirmation sound, which replaces any playing tone.
      @Override
      public final void onFrequency(double value) {
        ((InstrumentChar)Main1Activity.this.findViewCached(ViewIds.instrumentChar)).updateView(value);
        for (NoteModel model : Main1Activity.this.models) {
          if (Main1Activity.this.isSameNote(value, model.getFrequency())) {
            SwitchCompat switchMain1 = (SwitchCompat)Main1Activity.this.findViewCached(ViewIds.switchMain1);
            if (switchMain1.isChecked()) {
              model.getView().getBackground().setLevel(2);
              model.getView().setTextColor(Color.WHITE);
            } else if (Objects.equals(Main1Activity.this.selectedModel, model)) {
              Main1Activity.this.releasePlayer();
              Main1Activity.this.player = MediaPlayer.create(Main1Activity.this.activity, R.raw.correct);
              if (Main1Activity.this.player != null) {
                Main1Activity.this.player.setLooping(false);
                Main1Activity.this.player.start();
              }
            }
          }
        }

      }
    });
    thread.start();
  }

  /**
   * Frees the sound and interrupts the reading thread before the activity goes away.
   */
  @Override
  protected void onDestroy() {
    this.releasePlayer();
    if (this.recordThread != null) {
      this.recordThread.interrupt();
    }
    super.onDestroy();
  }

  /**
   * Posted sticky, so EventBus keeps the event for subscribers that register later. Each return to
   * this screen restarts reading through doRecordEvent.
   */
  @Override
  protected void onResume() {
    super.onResume();
    EventBus.getDefault().postSticky(new RecordEvent());
  }

  /**
   * These static bridges let NoteClickListener and other classes reach this activity's private
   * state without widening field access.
   */
  public static final boolean isSameNoteFor(Main1Activity tuner, double local, double remote) {
    return tuner.isSameNote(local, remote);
  }

  public static final void resetHighlight(Main1Activity tuner, TextView current) {
    tuner.resetHighlight(current);
  }

  public static final void releasePlayer(Main1Activity tuner) {
    tuner.releasePlayer();
  }

  public static final NoteModel getSelectedModel(Main1Activity tuner) {
    return tuner.selectedModel;
  }

  public static final Activity getActivity(Main1Activity tuner) {
    return tuner.activity;
  }

  public static final MediaPlayer getPlayer(Main1Activity tuner) {
    return tuner.player;
  }

  public static final ArrayList getModels(Main1Activity tuner) {
    return tuner.models;
  }

  public static final void setSelectedModel(Main1Activity tuner, NoteModel model) {
    tuner.selectedModel = model;
  }

  public static final void setPlayer(Main1Activity tuner, MediaPlayer player) {
    tuner.player = player;
  }

  /**
   * Runs BaseActivity.performAction; the selected tone is played in onActionFinished, not here.
   */
  public static final void playSelectedNote(Main1Activity tuner) {
    tuner.performAction();
  }

  private HashMap<Integer, View> viewCache;

  /**
   * Builds the id-to-view map on first use. A null result is stored but reads as absent, so a
   * missing view is looked up again on the next call.
   */
  public View findViewCached(int viewId) {
    if (this.viewCache == null) {
      this.viewCache = new HashMap<>();
    }

    View viewCache = this.viewCache.get(viewId);
    if (viewCache == null) {
      viewCache = this.findViewById(viewId);
      this.viewCache.put(viewId, viewCache);
    }

    return viewCache;
  }
}
