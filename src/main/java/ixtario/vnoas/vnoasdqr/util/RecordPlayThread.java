package ixtario.vnoas.vnoasdqr.util;

import android.media.AudioRecord;
import android.os.Handler;
import android.os.Looper;

/**
 * Records 16-bit mono PCM until the recorder gives no more data or the thread is interrupted, and
 * reports the pitch of each buffer on the main thread. A recorder that failed to initialize (no
 * microphone permission) is released unused.
 */
public class RecordPlayThread extends Thread {
    public interface OnFrequencyListener {
        void onFrequency(double frequency);
    }

    private final AudioRecord audioRecord;
    private final int sampleRate;
    private final int bufferSize;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnFrequencyListener listener;

    public RecordPlayThread(AudioRecord audioRecord, int sampleRate, int bufferSize) {
        this.audioRecord = audioRecord;
        this.sampleRate = sampleRate;
        this.bufferSize = bufferSize;
        setDaemon(true);
    }

    public void setOnFrequencyListener(OnFrequencyListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
            audioRecord.release();
            return;
        }
        short[] buffer = new short[bufferSize / 2];
        audioRecord.startRecording();
        int read;
        while (!isInterrupted() && (read = audioRecord.read(buffer, 0, buffer.length)) > 0) {
            double frequency = findFrequency(buffer, read, sampleRate);
            if (frequency > 0 && listener != null) {
                handler.post(() -> listener.onFrequency(frequency));
            }
        }
        audioRecord.stop();
        audioRecord.release();
    }

    /**
     * Pitch by the normalized autocorrelation (McLeod): past the lobe around lag 0, the first peak
     * reaching 0.9 of the highest one, refined by a parabola through it and its neighbours.
     * Returns 0 when no clear peak stands out (silence, noise).
     */
    static double findFrequency(short[] samples, int count, int sampleRate) {
        int maxLag = count / 2;
        double[] nsdf = new double[maxLag];
        for (int lag = 0; lag < maxLag; lag++) {
            double product = 0, energy = 0;
            for (int i = 0; i + lag < count; i++) {
                double x = samples[i], y = samples[i + lag];
                product += x * y;
                energy += x * x + y * y;
            }
            nsdf[lag] = energy == 0 ? 0 : 2 * product / energy;
        }
        int start = 1;
        while (start < maxLag && nsdf[start] > 0) {
            start++;
        }
        double highest = 0;
        for (int lag = start; lag < maxLag; lag++) {
            highest = Math.max(highest, nsdf[lag]);
        }
        if (highest < 0.5) {
            return 0;
        }
        for (int lag = start + 1; lag < maxLag - 1; lag++) {
            double a = nsdf[lag - 1], b = nsdf[lag], c = nsdf[lag + 1];
            if (b >= 0.9 * highest && b >= a && b >= c) {
                return sampleRate / (lag + (a - c) / (2 * (a - 2 * b + c)));
            }
        }
        return 0;
    }
}
