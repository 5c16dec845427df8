/*
 * Gives screen width and height in pixels from the current display metrics, and converts pixels to
 * dp by dividing by the density.
 */
package ixtario.vnoas.vnoasdqr.common;

import android.content.Context;
import android.util.DisplayMetrics;

/** Screen sizes in pixels and dp. */
public final class ScreenUtils {
    private ScreenUtils() {
    }

    public static int getScreenWidth(Context context) {
        return metrics(context).widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return metrics(context).heightPixels;
    }

    public static float getScreenWidthDp(Context context) {
        // For example, 1080 px wide at density 3.0 gives 360.0 dp.
        return px2dp(context, getScreenWidth(context));
    }

    public static float px2dp(Context context, float px) {
        return px / metrics(context).density;
    }

    /**
     * The metrics are read on every call, not cached.
     */
    private static DisplayMetrics metrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }
}
