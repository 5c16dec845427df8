/** Stand-in for the WheelPicker library's wheel change listener (obfuscated name). */
package f.e.a.a.d;

import com.github.gzuliyujiang.wheelview.widget.WheelView;

public interface a {
    void a(WheelView wheelView);

    void b(WheelView wheelView, int position);

    void c(WheelView wheelView, int position);

    /** An item was selected at the position. */
    void d(WheelView wheelView, int position);
}
