/*
 * Plays one of six sounds for each string button and records each press as a number from 1 to 6 in
 * a ten-slot buffer. When the buffer equals targetSequence, a backing track starts. inputSequence
 * and inputCount are shared by all the click listeners: each press writes at inputCount, and the
 * buffer is zeroed once ten entries are stored. The match check runs only in the handler that
 * writes 3, and before the count moves on, so it can succeed only when slot nine gets a 3. The
 * remaining buttons finish the screen, clear the buffer, or on long press clear it and stop the
 * track so it is ready to play again.
 */
package ixtario.vnoas.vnoasdqr.activity.musical;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import ixtario.vnoas.vnoasdqr.R;
import ixtario.vnoas.vnoasdqr.base.BaseActivity;

import java.io.IOException;

public class GuitarSimulatorActivity extends BaseActivity {
    private SoundPool soundPool;
    public MediaPlayer mediaPlayer;

    /**
     * Presses recorded so far; unused slots hold 0, which never equals a target entry.
     */
    private int[] inputSequence = new int[10];
    /**
     * Ten values in the 1–6 range; value v is produced by buttons[v - 1].
     */
    private int[] targetSequence = new int[]{2,3,5,6,6,6,5,6,3,3};

    /**
     * Index of the next slot to write; kept in 0–9 by the reset after the tenth press.
     */
    private int inputCount = 0;

    /**
     * Slots 0–5 are the string buttons, and slots 6–8 are the back, clear and long-press stop
     * controls.
     */
    private Button[] buttons = new Button[9];
    /**
     * soundIds[k] is played by buttons[k].
     */
    private int[] soundIds = new int[6];

    @Override
    protected int getLayoutId() {
        return R.layout.activity_musical_guitar_simulator;
    }

    @Override
    protected void initViews() {


        // Immersive flags hide the status and navigation bars, and the window flag below keeps the
        // layout fullscreen.
        hideSystemUi();

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        buttons[0] = findViewById(R.id.x_1);
        buttons[1] = findViewById(R.id.x_2);
        buttons[2] = findViewById(R.id.x_3);
        buttons[3] = findViewById(R.id.x_4);
        buttons[4] = findViewById(R.id.x_5);
        buttons[5] = findViewById(R.id.x_6);

        buttons[6] = findViewById(R.id.back_01);
        buttons[7] = findViewById(R.id.more_01);
        buttons[8] = findViewById(R.id.clean_01);

        // MediaPlayer.create returns an already prepared player, so a match can call start
        // directly.
        mediaPlayer = MediaPlayer.create(this, R.raw.sunshine01);
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        // Allows up to ten streams at once on the music stream; the last argument is the
        // sample-rate conversion quality.
        soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 5);

        soundIds[0] = soundPool.load(this, R.raw.g01, 1);
        soundIds[1] = soundPool.load(this, R.raw.a01, 1);
        soundIds[2] = soundPool.load(this, R.raw.a02, 1);
        soundIds[3] = soundPool.load(this, R.raw.g04, 1);
        soundIds[4] = soundPool.load(this, R.raw.a03, 1);
        soundIds[5] = soundPool.load(this, R.raw.a04, 1);

        buttons[0].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Full left and right volume, priority 0, no looping, normal playback rate.
                soundPool.play(soundIds[0], 1, 1, 0, 0, 1);
                inputSequence[inputCount] = 1;
                inputCount++;
                // The tenth stored press clears the buffer, so the write above never goes past the
                // array, and a wrong sequence simply starts over.
                if (inputCount == 10) {
                    for (int i = 0; i < 10; i++) {
                        inputSequence[i] = 0;
                    }
                    inputCount = 0;
                }
            }});

        buttons[1].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                soundPool.play(soundIds[1], 1, 1, 0, 0, 1);
                inputSequence[inputCount] = 2;
                inputCount++;
                if (inputCount == 10) {
                    for (int i = 0; i < 10; i++) {
                        inputSequence[i] = 0;
                    }
                    inputCount = 0;
                }
            }
        });

        buttons[2].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                soundPool.play(soundIds[2], 1, 1, 0, 0, 1);
                inputSequence[inputCount] = 3;
                // The count has not been advanced yet, so slot nine must already hold this 3. For
                // example, pressing buttons[1], [2], [4], [5], [5], [5], [4], [5], [2], [2] stores
                // 2,3,5,6,6,6,5,6,3,3 and triggers the match on the last press.
                if (matchesSequence(inputSequence, targetSequence)) {
                    // 执行匹配成功逻辑
                    for (int i = 0; i < 10; i++) {
                        inputSequence[i] = 0;
                    }
                    inputCount = 0;
                    mediaPlayer.start();
                    return;
                }
                // No match: advance and wrap the same way as the other keys.
                inputCount++;
                if (inputCount == 10) {
                    for (int i = 0; i < 10; i++) {
                        inputSequence[i] = 0;
                    }
                    inputCount = 0;
                }
            }
        });

        buttons[3].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                soundPool.play(soundIds[3], 1, 1, 0, 0, 1);
                inputSequence[inputCount] = 4;
                inputCount++;
                if (inputCount == 10) {
                    for (int i = 0; i < 10; i++) {
                        inputSequence[i] = 0;
                    }
                    inputCount = 0;
                }
            }
        });

        buttons[4].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                soundPool.play(soundIds[4], 1, 1, 0, 0, 1);
                inputSequence[inputCount] = 5;
                inputCount++;
                if (inputCount == 10) {
                    for (int i = 0; i < 10; i++) {
                        inputSequence[i] = 0;
                    }
                    inputCount = 0;
                }
            }
        });

        buttons[5].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                soundPool.play(soundIds[5], 1, 1, 0, 0, 1);
                inputSequence[inputCount] = 6;
                inputCount++;
                if (inputCount == 10) {
                    for (int i = 0; i < 10; i++) {
                        inputSequence[i] = 0;
                    }
                    inputCount = 0;
                }
            }
        });

        buttons[6].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Clears the buffer without touching playback.
        buttons[7].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (int i = 0; i < 10; i++) {
                    inputSequence[i] = 0;
                }
                inputCount = 0;
            }
        });

        buttons[8].setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                for (int i = 0; i < 10; i++) {
                    inputSequence[i] = 0;
                }
                inputCount = 0;
                // A stopped MediaPlayer must be prepared again before start can play it, so a
                // later match replays from the beginning; a prepare failure is only printed.
                mediaPlayer.stop();
                try {
                    mediaPlayer.prepare();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // The toast text lists the same digits as targetSequence.
                Toast.makeText(mActivity, "2356665633", Toast.LENGTH_SHORT).show();
                return true;
            }
        });

    }

    @Override
    protected void onDestroy() {
        // Releases both players before the base teardown, so no sound call is valid after this
        // point.
        mediaPlayer.release();
        soundPool.release();
        super.onDestroy();
    }

    /**
     * Compares the first ten entries in order and returns false at the first difference; both
     * arrays need at least ten entries.
     */
    protected boolean matchesSequence(int[] inputSequence, int[] targetSequence) {
        for (int i = 0; i < 10; i++) {
            if (inputSequence[i] != targetSequence[i]) {
                return false;
            }
        }
        return true;

    }

    /**
     * With sticky immersive mode, a swipe shows the bars only briefly before they hide again.
     */
    protected void hideSystemUi() {
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
        );
    }

}
