package guitar.tuner.data.model;

import android.widget.TextView;

/**
 * The guitar tuner screen's string model: the tuner's NoteModel with the tone named soundResId.
 */
public class NoteModel extends guitar.tuner.note.model.NoteModel {
    public NoteModel(TextView view, int soundResId, double frequency) {
        super(view, soundResId, frequency);
    }

    public int getSoundResId() {
        return getRawId();
    }
}
