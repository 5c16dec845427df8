/*
 * Converts a length in dp to pixels with the display's density.
 */
package common.ui.helper.util;

import android.content.Context;

/** Converts density-independent pixels to pixels. */
public class DensityUtil {

    public static float dpToPx(Context context, float dp) {
        // For example, 10 dp at density 2.0 gives 20.0 px, with no rounding.
        return dp * context.getResources().getDisplayMetrics().density;
    }
}
