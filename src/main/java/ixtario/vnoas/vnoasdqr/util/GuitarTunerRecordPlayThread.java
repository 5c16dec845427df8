/*
 * Gives RecordPlayThread the names the guitar tuner uses. DataCallBack is an OnFrequencyListener,
 * and setDataCallBack passes it on unchanged.
 */
package ixtario.vnoas.vnoasdqr.util;

import android.media.AudioRecord;

/**
 * The guitar tuner screen's name for RecordPlayThread.
 */
public class GuitarTunerRecordPlayThread extends RecordPlayThread {
    public interface DataCallBack extends OnFrequencyListener {
    }

    public GuitarTunerRecordPlayThread(AudioRecord audioRecord, int sampleRate, int bufferSize) {
        super(audioRecord, sampleRate, bufferSize);
    }

    public void setDataCallBack(DataCallBack callBack) {
        // Setting a listener here replaces any listener set earlier.
        setOnFrequencyListener(callBack);
    }
}
