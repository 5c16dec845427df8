/*
 * Tells whether the app holds a given runtime permission at the moment of the call.
 */
package app.permission.util;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

/**
 * Runtime permission checks.
 */
public final class PermissionChecker {
    /**
     * True only when checkSelfPermission answers PERMISSION_GRANTED; any other answer gives false.
     */
    public static boolean isGranted(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }
}
