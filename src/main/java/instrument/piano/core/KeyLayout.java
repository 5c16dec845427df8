package instrument.piano.core;

/**
 * The 36 black keys: index of the white key left of each (A0 = 0), and its MIDI note.
 */
public class KeyLayout {
    public static final int[] keyPositions = {
            0, 2, 3, 5, 6, 7, 9, 10, 12, 13, 14, 16, 17, 19, 20, 21, 23, 24, 26, 27, 28, 30, 31, 33,
            34, 35, 37, 38, 40, 41, 42, 44, 45, 47, 48, 49
    };
    public static final int[] keyNotes = {
            22, 25, 27, 30, 32, 34, 37, 39, 42, 44, 46, 49, 51, 54, 56, 58, 61, 63, 66, 68, 70, 73,
            75, 78, 80, 82, 85, 87, 90, 92, 94, 97, 99, 102, 104, 106
    };
}
