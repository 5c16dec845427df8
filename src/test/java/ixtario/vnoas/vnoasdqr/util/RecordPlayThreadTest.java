/*
 * Checks RecordPlayThread under Robolectric in three ways: its pitch finder against pure sines,
 * its read-and-report loop against a scripted microphone, and its exit on a recorder that is
 * already released. Audio serves the AudioRecords created after it and logs MediaPlayer sources.
 * Its hear() lets the recorder thread take exactly one buffer through two semaphores, then idles
 * the main looper so that reports posted there reach the listener. assertRecordersEnd drives an
 * activity controller through its lifecycle and waits for each recorder thread it started to die.
 */
package ixtario.vnoas.vnoasdqr.util;

import static android.Manifest.permission.RECORD_AUDIO;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.media.AudioRecord;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Semaphore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class RecordPlayThreadTest {
    /** Fake microphone and speaker: the recorder reads one buffer per hear(), players are logged. */
    public static final class Audio implements ShadowAudioRecord.AudioRecordSource {
        /**
         * give holds one permit for each buffer the test allows; reading gains a permit each time
         * the recorder thread enters a read, so the test can wait until the recorder is blocked.
         */
        final Semaphore give = new Semaphore(0), reading = new Semaphore(0);
        final List<DataSource> played = new ArrayList<>();
        /**
         * Volatile because the test thread writes it while the recorder thread reads it; a
         * negative value makes the next read return 0.
         */
        volatile double hz;
        /** Recorder threads older than this microphone (other tests' screens) read no data and end. */
        final long firstThread = new Thread().getId();

        public Audio() {
            ShadowAudioRecord.setSourceProvider(r -> this);
            ShadowMediaPlayer.setMediaInfoProvider(ds -> {
                // Logs each source Robolectric looks up for a MediaPlayer, for lastPlayed(), and
                // describes it as 500 ms long with no preparation delay.
                played.add(ds);
                return new ShadowMediaPlayer.MediaInfo(500, 0);
            });
        }

        @Override
        public int readInShortArray(short[] data, int offset, int size, boolean blocking) {
            if (Thread.currentThread().getId() < firstThread) {
                return 0;
            }
            reading.release();
            // Blocks the recorder until hear() or the test releases give; the wait ignores
            // interrupts.
            give.acquireUninterruptibly();
            for (int i = 0; i < size; i++) {
                // Amplitude 9000 stays inside the short range; at hz 0 every sample is 0, which
                // gives the silent buffer.
                data[offset + i] = (short) (9000 * Math.sin(2 * Math.PI * hz * i / 44100));
            }
            // Returning 0 tells the recorder that no data came, which is how the tests end it.
            return hz < 0 ? 0 : size;
        }

        /** Lets the recorder read a buffer of a sine of hz (0: silence) and handles what it reports. */
        public void hear(double hz) {
            this.hz = hz;
            // Waits until the recorder is blocked in a read before handing it the buffer.
            reading.acquireUninterruptibly();
            give.release();
            // Waits for the following read, so the buffer has been handled and any report posted;
            // the permit is then put back for the next hear(). Without that read, hear() blocks
            // forever, so it cannot hand over the buffer that ends the thread.
            reading.acquireUninterruptibly();
            reading.release();
            // Reports are posted to the main looper; idling runs them, so the listener sees them
            // before hear() returns.
            shadowOf(Looper.getMainLooper()).idle();
        }

        public boolean lastPlayed(int resId) {
            // Throws IndexOutOfBoundsException if nothing has been played yet.
            return played.get(played.size() - 1).equals(DataSource.toDataSource("android.resource://ixtario.vnoas.vnoasdqr/" + resId));
        }
    }

    /** Opens a tuner screen on a silent microphone: a resume ends the last recorder, leaving the new one. */
    public static void assertRecordersEnd(ActivityController<?> controller) throws InterruptedException {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(RECORD_AUDIO);
        // Replaces any scripted Audio, so the controller's recorders read from a default source
        // instead.
        ShadowAudioRecord.setSourceProvider(r -> new ShadowAudioRecord.AudioRecordSource() {});
        // Threads alive before setup are ignored when searching for recorders.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        controller.setup();
        Thread first = newRecorder(before);
        controller.pause().resume();
        first.join(5000);
        assertFalse(first.isAlive());
        // first is dead by now, so the only live recorder outside the snapshot is the one the
        // resume started.
        Thread second = newRecorder(before);
        controller.pause().stop().destroy();
        second.join(5000);
        assertFalse(second.isAlive());
    }

    private static Thread newRecorder(Set<Thread> before) {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            // Set order is unspecified, so this relies on there being at most one new live
            // recorder at a time.
            if (thread instanceof RecordPlayThread && thread.isAlive() && !before.contains(thread)) {
                return thread;
            }
        }
        throw new AssertionError("no recorder thread");
    }

    @Test
    public void findsTheFundamentalOfSines() {
        for (double hz : new double[]{82.41, 110, 196, 329.63}) {
            short[] samples = new short[2048];
            for (int i = 0; i < samples.length; i++) {
                // 2048 samples at 44100 Hz span about 46.4 ms, for example 3.8 periods of 82.41
                // Hz; the phase of 1 rad keeps the buffer from starting at zero.
                samples[i] = (short) (9000 * Math.sin(2 * Math.PI * hz * i / 44100 + 1));
            }
            // Each estimate must be within 0.05 Hz.
            assertEquals(hz, RecordPlayThread.findFrequency(samples, samples.length, 44100), 0.05);
        }
    }

    @Test
    public void reportsVoicedBuffersOnTheMainThreadAndEndsWhenDataRunsOut() throws Exception {
        // Created before the recorder thread, so that thread's id exceeds firstThread and it is
        // served data.
        Audio audio = new Audio();
        // Microphone source, 44100 Hz, mono, 16-bit PCM, 8192-byte buffer.
        AudioRecord record = new AudioRecord(1, 44100, 16, 2, 8192);
        RecordPlayThread thread = new RecordPlayThread(record, 44100, 8192);
        List<Double> heard = new ArrayList<>();
        thread.setOnFrequencyListener(heard::add);
        thread.start();
        // One silent buffer, then one of 146.83 Hz: only the second may produce a report.
        audio.hear(0);
        audio.hear(146.83);
        assertEquals(1, heard.size());
        assertEquals(146.83, heard.get(0), 0.05);
        audio.hz = -1;
        // give is released directly instead of through hear(), whose second wait would never end
        // once the thread stops reading.
        audio.give.release();
        thread.join(5000);
        assertFalse(thread.isAlive());
        // The thread must release the recorder on exit, which leaves its state uninitialized.
        assertEquals(AudioRecord.STATE_UNINITIALIZED, record.getState());
    }

    @Test
    public void uninitializedRecorderEndsQuietly() {
        AudioRecord record = new AudioRecord(1, 44100, 16, 2, 8192);
        record.release();
        // run() executes on the test thread, and the test passes if it returns without throwing.
        new RecordPlayThread(record, 44100, 8192).run();
    }
}
