package guitar.tuner.note.model;

import android.widget.TextView;

/**
 * One guitar string: its label, its reference tone (raw resource) and its frequency in Hz.
 */
public class NoteModel {
    private final TextView view;
    private final int rawId;
    private final double frequency;

    public NoteModel(TextView view, int rawId, double frequency) {
        this.view = view;
        this.rawId = rawId;
        this.frequency = frequency;
    }

    public TextView getView() {
        return view;
    }

    public int getRawId() {
        return rawId;
    }

    public double getFrequency() {
        return frequency;
    }
}
