/*
 * A guitar tuner screen with two modes, chosen by a switch. With the switch off, tapping a note
 * highlights it and plays its reference sound; when the recorder then reports that note's
 * frequency, a confirmation sound plays. With the switch on, each note whose frequency is heard is
 * marked instead. Each onResume, and each granted recording permission, posts a sticky
 * GuitarTunerRecordEvent, and doRecordEvent then replaces the recording thread whose callback
 * feeds detected frequencies to the chart and to frequencyMatches. A new MediaPlayer is created
 * only after stopAndReleasePlayer has run, and note taps pass through NoteClickListener and the
 * base action request before onActionReady plays the note.
 */
package ixtario.vnoas.vnoasdqr.activity.musical;

import android.graphics.Color;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import ixtario.vnoas.vnoasdqr.R;
import ixtario.vnoas.vnoasdqr.ViewIds;
import ixtario.vnoas.vnoasdqr.base.BaseActivity;
import ixtario.vnoas.vnoasdqr.util.GuitarTunerRecordPlayThread;
import ixtario.vnoas.vnoasdqr.view.InstrumentChar;

import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.quexin.pickmedialib.util.PermissionHelper;

import app.permission.util.PermissionChecker;

import guitar.tuner.data.model.NoteModel;
import guitar.tuner.data.model.GuitarTunerRecordEvent;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public final class GuitarTunerActivity extends BaseActivity {
    private MediaPlayer mediaPlayer;
    private GuitarTunerRecordPlayThread recordThread;
    /**
     * The note chosen by the last tap; it is cleared when the switch is turned on, and used by
     * onActionReady and by the recorder callback.
     */
    NoteModel selectedNote;
    private final ArrayList<NoteModel> noteModels = new ArrayList<>();

    private HashMap<Integer, View> viewCache;

    /**
     * Creates the map on first use and caches each findViewById result. A null result is stored,
     * but because get returns null it is looked up again on the next call.
     */
    public View getCachedView(int viewId) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = viewCache.get(viewId);
        if (view == null) {
            view = findViewById(viewId);
            viewCache.put(viewId, view);
        }
        return view;
    }

    /**
     * Rounds both values half-up to one decimal place, then accepts a difference below 0.3. For
     * example, 110.24 becomes 110.2 and matches 110.0, while 110.35 becomes 110.4 and does not.
     */
    private boolean frequencyMatches(double recordedFrequency, double noteFrequency) {
        double recordedRounded = new BigDecimal(recordedFrequency).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
        double noteRounded = new BigDecimal(noteFrequency).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();

        return Math.abs(recordedRounded - noteRounded) < 0.3;
    }

    /**
     * Sets every note except excludeView back to background level 0 and white text; passing null
     * resets all of them.
     */
    private void resetOtherNotes(TextView excludeView) {
        for (NoteModel note : noteModels) {
            if (!Objects.equals(note.getView(), excludeView)) {
                note.getView().getBackground().setLevel(0);
                note.getView().setTextColor(Color.parseColor("#FFFFFF"));
            }
        }
    }

    /**
     * Setting the field to null makes repeated calls harmless, and any exception from stop or
     * release is only printed.
     */
    private void stopAndReleasePlayer() {
        try {
            if (this.mediaPlayer != null) {
                if (this.mediaPlayer.isPlaying()) {
                    this.mediaPlayer.stop();
                }
                this.mediaPlayer.release();
                this.mediaPlayer = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Turning the switch off first fires its listener, which can reset every note; the highlight
     * is applied afterwards so it stays on this note.
     */
    private void playNote(NoteModel note) {
        SwitchCompat switchView = (SwitchCompat) this.getCachedView(ViewIds.switchMain1);
        if (switchView.isChecked()) {
            switchView.setChecked(false);
        }

        note.getView().getBackground().setLevel(1);
        note.getView().setTextColor(Color.parseColor("#FF2E2E"));
        InstrumentChar charView = (InstrumentChar) getCachedView(ViewIds.instrumentChar);
        charView.insertValues(note.getFrequency());
        stopAndReleasePlayer();
        this.mediaPlayer = MediaPlayer.create(mActivity, note.getSoundResId());
        // MediaPlayer.create can return null, so playback is skipped in that case.
        if (this.mediaPlayer != null) {
            this.mediaPlayer.setLooping(false);
            this.mediaPlayer.start();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_musical_guitar_tuner;
    }

    @Override
    protected void initViews() {
        ((QMUITopBarLayout) this.getCachedView(ViewIds.topBar)).setTitle("吉他调音器");
        ((QMUITopBarLayout) this.getCachedView(ViewIds.topBar)).addLeftBackImageButton().setOnClickListener(view -> finish());
        ((SwitchCompat) this.getCachedView(ViewIds.switchMain1)).setOnCheckedChangeListener((compoundButton, isChecked) -> {
            // Without the permission, the switch change does nothing except ask for it; a grant
            // posts the record event through RecordPermissionCallback.
            if (PermissionChecker.isGranted(mActivity, "android.permission.RECORD_AUDIO")) {
                resetOtherNotes(null);
                if (isChecked) {
                    // Switch on means there is no single target, so the selection is dropped and
                    // the chart is set to 0.0.
                    selectedNote = null;
                    InstrumentChar chartView = (InstrumentChar) getCachedView(ViewIds.instrumentChar);
                    chartView.insertValues(0.0);
                    ((TextView) getCachedView(ViewIds.switchText)).setTextColor(Color.parseColor("#FF2E2E"));
                } else {
                    ((TextView) getCachedView(ViewIds.switchText)).setTextColor(Color.parseColor("#FFFFFF"));
                }
            } else {
                PermissionHelper.requestPermission(mActivity, "吉他调音器", RecordPermissionCallback.INSTANCE, "android.permission.RECORD_AUDIO");
            }
        });
        // Each note pairs its view, its reference sound and the frequency that frequencyMatches
        // tests against the recorder's readings.
        this.noteModels.add(new NoteModel((QMUIAlphaTextView) this.getCachedView(ViewIds.noteString1), R.raw.g1e5, 329.6));
        this.noteModels.add(new NoteModel((QMUIAlphaTextView) this.getCachedView(ViewIds.noteString2), R.raw.g2b5, 246.9));
        this.noteModels.add(new NoteModel((QMUIAlphaTextView) this.getCachedView(ViewIds.noteString3), R.raw.g3g5, 196.0));
        this.noteModels.add(new NoteModel((QMUIAlphaTextView) this.getCachedView(ViewIds.noteString4), R.raw.g4d5, 146.8));
        this.noteModels.add(new NoteModel((QMUIAlphaTextView) this.getCachedView(ViewIds.noteString5), R.raw.g5a5, 110.0));
        this.noteModels.add(new NoteModel((QMUIAlphaTextView) this.getCachedView(ViewIds.noteString6), R.raw.g6e5, 82.4));
        for (NoteModel note : this.noteModels) {
            note.getView().setOnClickListener(new NoteClickListener(note, this));
        }

    }

    @Override
    protected void onActionReady() {
        super.onActionReady();
        // Plays the tapped note, then dims every other note.
        if (this.selectedNote != null) {
            this.playNote(this.selectedNote);
            this.resetOtherNotes(this.selectedNote.getView());
        }

    }

    // Gives NoteClickListener access to the protected base method
    void requestNoteAction() {
        requestAction();
    }

    /**
     * Sticky, so an event posted before this subscriber is registered is still delivered; it runs
     * on the main thread.
     */
    @Subscribe(
            threadMode = ThreadMode.MAIN,
            sticky = true
    )
    public final void doRecordEvent(GuitarTunerRecordEvent event) {
        System.out.println("doRecordEvent" + event);
        int bufferSize = AudioRecord.getMinBufferSize(44100, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        // 264600 bytes is 44100 samples × 2 bytes × 3, which is three seconds of mono audio.
        AudioRecord record = new AudioRecord(MediaRecorder.AudioSource.MIC, 44100, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, 264600);
        // Every event ends the last thread and creates its own recorder and thread.
        if (recordThread != null) {
            recordThread.interrupt();
        }
        recordThread = new GuitarTunerRecordPlayThread(record, 44100, bufferSize);
        // For each detected frequency, the chart is updated first, then every note within
        // frequencyMatches tolerance is handled according to the switch state.
        recordThread.setDataCallBack(new GuitarTunerRecordPlayThread.DataCallBack() {
            @Override
            public final void onFrequency(double frequency) {
                InstrumentChar instrumentChar = (InstrumentChar) GuitarTunerActivity.this.getCachedView(ViewIds.instrumentChar);
                instrumentChar.updateView(frequency);

                for (NoteModel model : GuitarTunerActivity.this.noteModels) {
                    if (frequencyMatches(frequency, model.getFrequency())) {
                        SwitchCompat switchMain1 = (SwitchCompat) GuitarTunerActivity.this.getCachedView(ViewIds.switchMain1);
                        if (switchMain1.isChecked()) {
                            // Level 2 marks a note that was heard while the switch is on.
                            model.getView().getBackground().setLevel(2);
                            model.getView().setTextColor(Color.parseColor("#FFFFFF"));
                        } else if (Objects.equals(selectedNote, model)) {
                            // Only the selected note triggers the confirmation sound, which
                            // replaces any reference sound still playing.
                            stopAndReleasePlayer();
                            mediaPlayer = MediaPlayer.create(mActivity, R.raw.correct);
                            if (mediaPlayer != null) {
                                mediaPlayer.setLooping(false);
                                mediaPlayer.start();
                            }

                        }
                    }
                }


            }
        });

        recordThread.start();
    }

    @Override
    protected void onDestroy() {
        // Releases the player and ends the recording before the base teardown.
        this.stopAndReleasePlayer();
        if (recordThread != null) {
            recordThread.interrupt();
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Posting on every resume restarts recording through doRecordEvent, which interrupts the
        // previous thread first.
        EventBus.getDefault().postSticky(new GuitarTunerRecordEvent());
    }


}
