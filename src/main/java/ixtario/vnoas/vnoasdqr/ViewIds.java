/*
 * Copies R.id values into constants that screens can reference from one class. Each field equals
 * the R.id of the same spelling, so renaming or removing a layout id breaks compilation here.
 */
package ixtario.vnoas.vnoasdqr;

/** View ids under the names the screens use: each equals the R.id of the same name. */
public final class ViewIds {
    /**
     * bannerView and bannerView2 are two separate ids. Use the one that the screen's own layout
     * declares.
     */
    public static final int bannerView = R.id.bannerView;
    public static final int bannerView2 = R.id.bannerView2;
    public static final int countdown_view = R.id.countdown_view;
    public static final int fl_time = R.id.fl_time;
    public static final int instrumentChar = R.id.instrumentChar;
    public static final int iv_pendulum = R.id.iv_pendulum;
    public static final int jp = R.id.jp;
    public static final int metronome_view = R.id.metronome_view;
    /**
     * noteString1 to noteString6 and string1 to string6 are two separate sets of six ids. A view
     * found by one set is not found by the other.
     */
    public static final int noteString1 = R.id.noteString1;
    public static final int noteString2 = R.id.noteString2;
    public static final int noteString3 = R.id.noteString3;
    public static final int noteString4 = R.id.noteString4;
    public static final int noteString5 = R.id.noteString5;
    public static final int noteString6 = R.id.noteString6;
    public static final int photoView = R.id.photoView;
    /**
     * Each qib_ constant is its own id. Only the R.id with the identical name matches it.
     */
    public static final int qib_add = R.id.qib_add;
    public static final int qib_cancel = R.id.qib_cancel;
    public static final int qib_confirm = R.id.qib_confirm;
    public static final int qib_countdown = R.id.qib_countdown;
    public static final int qib_random = R.id.qib_random;
    public static final int qib_reduce = R.id.qib_reduce;
    public static final int qib_start = R.id.qib_start;
    /**
     * Holds the id of a list view, kept apart from metronome_view.
     */
    public static final int recycler_metronome = R.id.recycler_metronome;
    public static final int string1 = R.id.string1;
    public static final int string2 = R.id.string2;
    public static final int string3 = R.id.string3;
    public static final int string4 = R.id.string4;
    public static final int string5 = R.id.string5;
    public static final int string6 = R.id.string6;
    public static final int switchLabel = R.id.switchLabel;
    public static final int switchMain1 = R.id.switchMain1;
    public static final int switchText = R.id.switchText;
    /**
     * topBar, top_bar and topbar are three different ids. Each one matches only the R.id spelled
     * exactly the same way.
     */
    public static final int topBar = R.id.topBar;
    public static final int top_bar = R.id.top_bar;
    public static final int topbar = R.id.topbar;
    /**
     * tv_bpm and tv_bpm1 are two separate ids.
     */
    public static final int tv_bpm = R.id.tv_bpm;
    public static final int tv_bpm1 = R.id.tv_bpm1;
    public static final int tv_time = R.id.tv_time;
    public static final int wheel_view1 = R.id.wheel_view1;
    public static final int wheel_view2 = R.id.wheel_view2;

    /**
     * The class holds only constants, and nothing outside it can create an instance.
     */
    private ViewIds() {
    }
}
