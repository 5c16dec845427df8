/*
 * Implements the wheel change listener interface with every callback empty; the time dialog
 * registers one shared instance on both wheels and reads their values only on confirm.
 */
package ixtario.vnoas.vnoasdqr.activity.musical;

import com.github.gzuliyujiang.wheelview.widget.WheelView;

import f.e.a.a.d.a;

// Wheel listener that ignores all wheel events
public final class WheelChangeListener implements a {
    WheelChangeListener() {}

    @Override
    public void a(WheelView wheelView) {

    }

    @Override
    public void b(WheelView wheelView, int value) {

    }

    @Override
    public void c(WheelView wheelView, int value) {

    }

    @Override
    public void d(WheelView wheelView, int value) {
    }
}
