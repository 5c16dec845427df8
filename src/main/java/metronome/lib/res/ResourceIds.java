package metronome.lib.res;

import ixtario.vnoas.vnoasdqr.R;

/** Resources used by the metronome library views. */
public final class ResourceIds {
    public static final int knob = R.mipmap.ic_metronome_knob;
}
