package metronome.core.data.model;

/** A tempo slider position (0..380 stands for 20..400 BPM) and whether the user set it. */
public class TempoState {
    private final int progress;
    private final boolean fromUser;

    public TempoState(int progress, boolean fromUser) {
        this.progress = progress;
        this.fromUser = fromUser;
    }

    public int getProgress() {
        return progress;
    }

    public boolean isFromUser() {
        return fromUser;
    }
}
