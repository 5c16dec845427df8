/*
 * Adapts the base metronome model to getter-style names, with getBeatsPerBar and getNoteValue
 * delegating to the inherited accessors.
 */
package metronome.core.data.model;

/** The metronome model with bean-style getters. */
public class Metronome extends instruments.metronome.core.model.Metronome {

    public Metronome(int bpm, int beatsPerBar, int noteValue) {
        super(bpm, beatsPerBar, noteValue);
    }

    public int getBeatsPerBar() {
        return beatsPerBar();
    }

    public int getNoteValue() {
        return noteValue();
    }
}
