/*
 * Maps the build's channel name, read from a string resource, to a fixed Integer code through a
 * private lookup table held by a singleton.
 */
package ixtario.vnoas.vnoasdqr.entity;

import ixtario.vnoas.vnoasdqr.App;
import ixtario.vnoas.vnoasdqr.R;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

import java.util.HashMap;

public final class ChannelIdConfig {
    public final static ChannelIdConfig INSTANCE = new ChannelIdConfig();
    private final static HashMap<String, Integer> values = MapsKt.hashMapOf(TuplesKt.to("huawei", 8),
            TuplesKt.to("vivo", 9),
            TuplesKt.to("xiaomi", 11),
            TuplesKt.to("oppo", 12),
            TuplesKt.to("tecent", 13),
            TuplesKt.to("wandoujia", 14),
            TuplesKt.to("three", 15),
            TuplesKt.to("baidu", 16),
            TuplesKt.to("meizu", 17)
    );

    private ChannelIdConfig() {
    }

    /**
     * Reads the resource through App's instance on every call, so that instance must exist first;
     * the key must match exactly, case included, and an unlisted name yields null, which throws if
     * unboxed to int.
     */
    public final static Integer getValue() {
        return values.get(App.getInstance().getString(R.string.channel));
    }
}
