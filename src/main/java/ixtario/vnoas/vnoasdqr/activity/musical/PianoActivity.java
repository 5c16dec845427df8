/*
 * A piano keyboard screen with a seek bar that scrolls the keyboard, and two buttons that show or
 * hide the note names. The seek bar and the keyboard keep each other in step: dragging the bar
 * moves the keyboard, and a keyboard move resets the bar's maximum and progress through
 * keyListener. Key presses and releases are received but do nothing here. topBar is filled by
 * ButterKnife in onCreate, and the other views are looked up in initViews.
 */
package ixtario.vnoas.vnoasdqr.activity.musical;

import android.graphics.Color;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.View;
import android.widget.SeekBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import ixtario.vnoas.vnoasdqr.R;
import ixtario.vnoas.vnoasdqr.base.BaseActivity;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import app.sound.SoundManager;

import tech.oom.library.keyBoard.PianoKeyBoard;
import tech.oom.library.keyBoard.WhiteKey;

public class PianoActivity extends BaseActivity {
    private SeekBar seekBar;
    private PianoKeyBoard keyBoard;
    @BindView(R.id.topBar)
    QMUITopBarLayout topBar;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_musical_piano;
    }


    @Override
    protected void initViews() {
        topBar.setTitle("钢琴").setTextColor(Color.BLACK);
        topBar.addLeftBackImageButton().setOnClickListener(this::onBackClicked);

        SoundManager.getInstance(this);
        // The hardware volume keys adjust the music stream while this screen is shown.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        seekBar = findViewById(R.id.activity_play_seek_bar);
        keyBoard = findViewById(R.id.keyboard);

        //拖动
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                keyBoard.moveToPosition(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // The maximum is refreshed at the start of each drag, so progress values stay
                // within the keyboard's current move range.
                seekBar.setMax(keyBoard.getMaxMovePosition());
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        findViewById(R.id.button1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                keyBoard.showNoteNames();
                // Scales 12 by the font density to get pixels; at a scaled density of 3 that is
                // 36.
                keyBoard.setPronuncTextDimension(getResources().getDisplayMetrics().scaledDensity * 12);
            }
        });


        findViewById(R.id.button2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                keyBoard.hideNoteNames();
            }
        });

        keyBoard.setKeyListener(keyListener);
    }


    PianoKeyBoard.KeyListener keyListener = new PianoKeyBoard.KeyListener() {
        @Override
        public void onKeyPressed(WhiteKey key) {
        }

        @Override
        public void onKeyReleased(WhiteKey key) {
        }

        @Override
        public void onPositionChanged(int position) {
            // setProgress also fires onProgressChanged when the value changes, which calls
            // moveToPosition with the same position.
            seekBar.setMax(keyBoard.getMaxMovePosition());
            seekBar.setProgress(position);
        }
    };

    private void onBackClicked(View v) {
        finish();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields, here topBar, after the base onCreate.
        ButterKnife.bind(this);
    }
}
