package ixtario.vnoas.vnoasdqr.common;

import android.content.pm.PackageManager;

import ixtario.vnoas.vnoasdqr.App;
import ixtario.vnoas.vnoasdqr.R;

import java.util.HashMap;
import java.util.Map;

/**
 * The ad settings of this build and the flags the launcher sets from the remote config.
 */
public final class AppConfig {
    /** Key of the ad config on the config server; "1" makes the launcher query by package name. */
    public static String configKey = "1";
    /** Code id of the splash ad; empty turns ads off. */
    public static String splashId = "887000001";
    public static String umengKey = "65a0f1c2a7208a5af19a0001";

    public static boolean closeAd = false;
    public static int adMode = 0;
    public static boolean showSplash = false;

    private static String appName;
    /** The version name under review in each store, by channel name. */
    private static final Map<String, String> storeVersions = new HashMap<>();

    private AppConfig() {
    }

    public static String getConfigKey() {
        return configKey;
    }

    public static String getSplashId() {
        return splashId;
    }

    public static void setAppName(String name) {
        appName = name;
    }

    public static void setHuawei(String version) {
        storeVersions.put("huawei", version);
    }

    public static void setVivo(String version) {
        storeVersions.put("vivo", version);
    }

    public static void setXiaomi(String version) {
        storeVersions.put("xiaomi", version);
    }

    public static void setOppo(String version) {
        storeVersions.put("oppo", version);
    }

    public static void setThree(String version) {
        storeVersions.put("three", version);
    }

    /** True when the store of this build's channel has this very version under review. */
    public static boolean isRestricted() {
        App app = App.getInstance();
        try {
            String versionName = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
            return versionName.equals(storeVersions.get(app.getString(R.string.channel)));
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
