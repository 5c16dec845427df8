package ixtario.vnoas.vnoasdqr.util;

import android.content.Context;
import android.content.SharedPreferences;

/** Reads and writes values in the SharedPreferences file of the given name. */
public class SpUtils {
    private final SharedPreferences sp;

    public SpUtils(Context context, String name) {
        sp = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public void putInt(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }

    public int getInt(String key, int defValue) {
        return sp.getInt(key, defValue);
    }
}
