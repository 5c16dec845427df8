package ixtario.vnoas.vnoasdqr.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/** Text view that shows the countdown seconds and counts them down one per second. */
public class CountdownView extends AppCompatTextView {
    private Listener listener;

    public interface Listener {
        void onFinish();
    }

    public CountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setSecond(String second) {
        setText(second);
    }

    // Shows seconds, seconds - 1, ..., 1, then restores the previous text and calls onFinish().
    public void downSecond(int seconds) {
        countDown(seconds, getText());
    }

    private void countDown(int left, CharSequence restore) {
        if (left == 0) {
            setText(restore);
            listener.onFinish();
            return;
        }
        setText(String.valueOf(left));
        postDelayed(() -> countDown(left - 1, restore), 1000);
    }
}
