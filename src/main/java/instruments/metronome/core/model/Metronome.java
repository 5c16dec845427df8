/*
 * Holds a metronome's tempo in beats per minute and its time signature as beats per bar over a
 * note value. All three values can be changed through setters.
 */
package instruments.metronome.core.model;

/** Tempo and time signature of a metronome. */
public class Metronome {
    private int bpm;
    private int beatsPerBar;
    /**
     * The lower number of the time signature. None of the setters checks its range.
     */
    private int noteValue;

    public Metronome(int bpm, int beatsPerBar, int noteValue) {
        this.bpm = bpm;
        this.beatsPerBar = beatsPerBar;
        this.noteValue = noteValue;
    }

    public int bpm() {
        return bpm;
    }

    public int beatsPerBar() {
        return beatsPerBar;
    }

    public int noteValue() {
        return noteValue;
    }

    public void setBpm(int bpm) {
        this.bpm = bpm;
    }

    public void setBeatsPerBar(int beatsPerBar) {
        this.beatsPerBar = beatsPerBar;
    }

    public void setNoteValue(int noteValue) {
        this.noteValue = noteValue;
    }
}
