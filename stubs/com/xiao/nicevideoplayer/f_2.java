/** Stand-in for the NiceVideoPlayer library's player manager: keeps the player last started and releases it. */
package com.xiao.nicevideoplayer;

public class f_2 {
    private static final f_2 instance = new f_2();
    private NiceVideoPlayer current;

    public static f_2 a() {
        return instance;
    }

    void setCurrent(NiceVideoPlayer player) {
        current = player;
    }

    /** Releases the current player. */
    public void b() {
        if (current != null) {
            current.release();
            current = null;
        }
    }
}
