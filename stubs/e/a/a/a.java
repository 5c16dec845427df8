/** Stand-in for an image preview library: shows one picture full screen in a dialog. */
package e.a.a;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

public class a {
    private static final a instance = new a();

    private Activity activity;
    private String url;
    private boolean closeOnTap;
    private boolean showIndex;

    public static a m() {
        return instance;
    }

    public void K(Activity activity) {
        this.activity = activity;
    }

    public void L(String url) {
        this.url = url;
    }

    /** Whether a tap on the picture closes it. */
    public void M(boolean closeOnTap) {
        this.closeOnTap = closeOnTap;
    }

    /** Whether the index ("1/1") shows above the picture. */
    public void N(boolean showIndex) {
        this.showIndex = showIndex;
    }

    public void O() {
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        FrameLayout root = new FrameLayout(activity);
        ImageView image = new ImageView(activity);
        root.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (closeOnTap) {
            image.setOnClickListener(v -> dialog.dismiss());
        }
        if (showIndex) {
            TextView index = new TextView(activity);
            index.setText("1/1");
            index.setTextColor(Color.WHITE);
            root.addView(index, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        }
        dialog.setContentView(root);
        Glide.with(activity).load(url).into(image);
        dialog.show();
    }
}
