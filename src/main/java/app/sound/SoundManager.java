/*
 * Keeps one shared SoundPool of piano note samples and plays or stops them by sound ID.
 * getInstance creates the singleton on first use, but it stores the context and queues every note
 * resource for loading on each call, not only the first. playSound saves the stream ID that
 * SoundPool returns for each sound ID, and stopSound looks that stream up again. The pool, the
 * stream map and the context are all static, so every caller shares the same state whichever
 * instance it holds.
 */
package app.sound;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.util.SparseIntArray;

import instrument.piano.core.SoundIds;

public class SoundManager {

    /**
     * Created lazily by getInstance; getInstance is the only code here that assigns it.
     */
    public static SoundManager instance;

    /**
     * 最多可以同时播放10个声音
     */
    public static  SoundPool soundPool = new SoundPool( 10, AudioManager.STREAM_MUSIC, 5);

    /**
     * Static, so each getInstance call overwrites the context for the whole class.
     */
    static Context context;

    /**
     * Returns the singleton after queueing all note loads; SoundPool loading is asynchronous, so a
     * sound may not be playable right after this returns.
     */
    public static SoundManager getInstance(Context context) {
        if (instance == null)
            instance = new SoundManager();
        /*-------------加载所有按键的音频----------*/
        instance.context = context;
        // Each load uses priority 1 and its returned sound ID is discarded, so callers of
        // playSound must work out the IDs some other way.
        instance.soundPool.load(context, SoundIds.NOTE_A0, 1);
        instance.soundPool.load(context, SoundIds.NOTE_AS0, 1);
        instance.soundPool.load(context, SoundIds.NOTE_B0, 1);
        instance.soundPool.load(context, SoundIds.NOTE_C1, 1);
        instance.soundPool.load(context, SoundIds.NOTE_CS1, 1);
        instance.soundPool.load(context, SoundIds.NOTE_D1, 1);
        instance.soundPool.load(context, SoundIds.NOTE_DS1, 1);
        instance.soundPool.load(context, SoundIds.NOTE_E1, 1);
        instance.soundPool.load(context, SoundIds.NOTE_F1, 1);
        instance.soundPool.load(context, SoundIds.NOTE_FS1, 1);
        instance.soundPool.load(context, SoundIds.NOTE_G1, 1);
        instance.soundPool.load(context, SoundIds.NOTE_GS1, 1);
        instance.soundPool.load(context, SoundIds.NOTE_A1, 1);
        instance.soundPool.load(context, SoundIds.NOTE_AS1, 1);
        instance.soundPool.load(context, SoundIds.NOTE_B1, 1);
        instance.soundPool.load(context, SoundIds.NOTE_C2, 1);
        instance.soundPool.load(context, SoundIds.NOTE_CS2, 1);
        instance.soundPool.load(context, SoundIds.NOTE_D2, 1);
        instance.soundPool.load(context, SoundIds.NOTE_DS2, 1);
        instance.soundPool.load(context, SoundIds.NOTE_E2, 1);
        instance.soundPool.load(context, SoundIds.NOTE_F2, 1);
        instance.soundPool.load(context, SoundIds.NOTE_FS2, 1);
        instance.soundPool.load(context, SoundIds.NOTE_G2, 1);
        instance.soundPool.load(context, SoundIds.NOTE_GS2, 1);
        instance.soundPool.load(context, SoundIds.NOTE_A2, 1);
        instance.soundPool.load(context, SoundIds.NOTE_AS2, 1);

        instance.soundPool.load(context, SoundIds.NOTE_B2, 1);
        instance.soundPool.load(context, SoundIds.NOTE_C3, 1);
        instance.soundPool.load(context, SoundIds.NOTE_CS3, 1);
        instance.soundPool.load(context, SoundIds.NOTE_D3, 1);
        instance.soundPool.load(context, SoundIds.NOTE_DS3, 1);
        instance.soundPool.load(context, SoundIds.NOTE_E3, 1);
        instance.soundPool.load(context, SoundIds.NOTE_F3, 1);
        instance.soundPool.load(context, SoundIds.NOTE_FS3, 1);
        instance.soundPool.load(context, SoundIds.NOTE_G3, 1);
        instance.soundPool.load(context, SoundIds.NOTE_GS3, 1);
        instance.soundPool.load(context, SoundIds.NOTE_A3, 1);
        instance.soundPool.load(context, SoundIds.NOTE_AS3, 1);
        instance.soundPool.load(context, SoundIds.NOTE_B3, 1);
        instance.soundPool.load(context, SoundIds.NOTE_C4, 1);
        instance.soundPool.load(context, SoundIds.NOTE_CS4, 1);
        instance.soundPool.load(context, SoundIds.NOTE_D4, 1);
        instance.soundPool.load(context, SoundIds.NOTE_DS4, 1);
        instance.soundPool.load(context, SoundIds.NOTE_E4, 1);
        instance.soundPool.load(context, SoundIds.NOTE_F4, 1);
        instance.soundPool.load(context, SoundIds.NOTE_FS4, 1);
        instance.soundPool.load(context, SoundIds.NOTE_G4, 1);
        instance.soundPool.load(context, SoundIds.NOTE_GS4, 1);
        instance.soundPool.load(context, SoundIds.NOTE_A4, 1);
        instance.soundPool.load(context, SoundIds.NOTE_AS4, 1);
        instance.soundPool.load(context, SoundIds.NOTE_B4, 1);
        instance.soundPool.load(context, SoundIds.NOTE_C5, 1);

        instance.soundPool.load(context, SoundIds.NOTE_CS5, 1);
        instance.soundPool.load(context, SoundIds.NOTE_D5, 1);
        instance.soundPool.load(context, SoundIds.NOTE_DS5, 1);
        instance.soundPool.load(context, SoundIds.NOTE_E5, 1);
        instance.soundPool.load(context, SoundIds.NOTE_F5, 1);
        instance.soundPool.load(context, SoundIds.NOTE_FS5, 1);
        instance.soundPool.load(context, SoundIds.NOTE_G5, 1);
        instance.soundPool.load(context, SoundIds.NOTE_GS5, 1);
        instance.soundPool.load(context, SoundIds.NOTE_A5, 1);
        instance.soundPool.load(context, SoundIds.NOTE_AS5, 1);
        instance.soundPool.load(context, SoundIds.NOTE_B5, 1);
        instance.soundPool.load(context, SoundIds.NOTE_C6, 1);
        instance.soundPool.load(context, SoundIds.NOTE_CS6, 1);
        instance.soundPool.load(context, SoundIds.NOTE_D6, 1);
        instance.soundPool.load(context, SoundIds.NOTE_DS6, 1);
        instance.soundPool.load(context, SoundIds.NOTE_E6, 1);
        instance.soundPool.load(context, SoundIds.NOTE_F6, 1);
        instance.soundPool.load(context, SoundIds.NOTE_FS6, 1);
        instance.soundPool.load(context, SoundIds.NOTE_G6, 1);
        instance.soundPool.load(context, SoundIds.NOTE_GS6, 1);
        instance.soundPool.load(context, SoundIds.NOTE_A6, 1);
        instance.soundPool.load(context, SoundIds.NOTE_AS6, 1);
        instance.soundPool.load(context, SoundIds.NOTE_B6, 1);
        instance.soundPool.load(context, SoundIds.NOTE_C7, 1);
        instance.soundPool.load(context, SoundIds.NOTE_CS7, 1);
        instance.soundPool.load(context, SoundIds.NOTE_D7, 1);

        instance.soundPool.load(context, SoundIds.NOTE_DS7, 1);
        instance.soundPool.load(context, SoundIds.NOTE_E7, 1);
        instance.soundPool.load(context, SoundIds.NOTE_F7, 1);
        instance.soundPool.load(context, SoundIds.NOTE_FS7, 1);
        instance.soundPool.load(context, SoundIds.NOTE_G7, 1);
        instance.soundPool.load(context, SoundIds.NOTE_GS7, 1);
        instance.soundPool.load(context, SoundIds.NOTE_A7, 1);
        instance.soundPool.load(context, SoundIds.NOTE_AS7, 1);
        instance.soundPool.load(context, SoundIds.NOTE_B7, 1);
        // Last note queued; the loads run in a fixed order from lowest to highest note.
        instance.soundPool.load(context, SoundIds.NOTE_C8, 1);
        return instance;
    }

    /**
     * The stream each sound last played on, which SoundPool.stop expects.
     */
    private static final SparseIntArray streams = new SparseIntArray();

    /**
     * Plays at full left and right volume, priority 0, no loop and normal rate, and stores the
     * returned stream under soundId. A second play of the same sound overwrites the stored stream,
     * so only the newer stream can be stopped later.
     */
    public static void playSound(int soundId) {
        streams.put(soundId, soundPool.play(soundId, 1f, 1f, 0, 0, 1.0f));
    }

    /**
     * Stops the stream that playSound last started for this sound.
     */
    public static void stopSound(int soundId) {
        // For a sound that was never played, SparseIntArray.get returns its default of 0, and that
        // 0 is passed to stop.
        soundPool.stop(streams.get(soundId));
    }
}
