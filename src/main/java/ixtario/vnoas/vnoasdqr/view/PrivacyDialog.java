/*
 * Shows a consent dialog that cannot be cancelled, until the user agrees once. The message carries
 * two tappable titles that open PrivacyActivity with type 0 or 1. Consent is a boolean in the
 * "privacy" shared preferences. showPrivacy reads it first and builds the dialog only while it is
 * false. The positive button writes it before calling onYesClick. The negative button only calls
 * onNoClick and stores nothing, so the next call shows the dialog again.
 */
package ixtario.vnoas.vnoasdqr.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import ixtario.vnoas.vnoasdqr.R;
import ixtario.vnoas.vnoasdqr.activity.PrivacyActivity;

/**
 * Asks for consent to the privacy policy and the user agreement until the user has agreed once.
 */
public final class PrivacyDialog {
    /**
     * Changing the file name or the key below makes the stored consent unreadable, so users who
     * already agreed would be asked again.
     */
    private static final String PREFS = "privacy";
    private static final String KEY_AGREED = "agreed";

    /**
     * Receives the dialog's two button clicks. onYesClick runs only after the consent has been
     * queued for writing.
     */
    public interface OnClickBottomListener {
        void onNoClick();

        void onYesClick();
    }

    private PrivacyDialog() {
    }

    /**
     * Returns false, showing nothing, once consent is stored; else shows the dialog and returns
     * true. "同意" stores the consent.
     */
    public static boolean showPrivacy(Activity activity, OnClickBottomListener listener) {
        // MODE_PRIVATE keeps the preference file readable by this app only.
        SharedPreferences prefs = activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        if (prefs.getBoolean(KEY_AGREED, false)) {
            return false;
        }
        // A SpannableStringBuilder lets appendLink attach click handlers to character ranges of
        // the message.
        SpannableStringBuilder text = new SpannableStringBuilder("欢迎使用" + activity.getString(R.string.app_name) + "！请阅读并同意");
        // Type 0 opens the privacy policy page and type 1 the user agreement, the same values
        // PrivacyActivity is started with elsewhere.
        appendLink(text, "《隐私政策》", activity, 0);
        text.append("和");
        appendLink(text, "《用户协议》", activity, 1);
        text.append("后开始使用。");
        // setCancelable(false) stops back presses and outside touches from closing the dialog, so
        // it ends only through one of the two buttons.
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle("隐私政策和用户协议")
                .setMessage(text)
                .setCancelable(false)
                .setPositiveButton("同意", (d, which) -> {
                    // apply() writes in the background and returns at once, so the listener runs
                    // without waiting for the disk.
                    prefs.edit().putBoolean(KEY_AGREED, true).apply();
                    listener.onYesClick();
                })
                .setNegativeButton("不同意", (d, which) -> listener.onNoClick())
                .show();
        ((TextView) dialog.findViewById(android.R.id.message)).setMovementMethod(LinkMovementMethod.getInstance());
        // True tells the caller that the outcome will come later through the listener, not from
        // this return value.
        return true;
    }

    /** Appends the title as a link to PrivacyActivity of that type. */
    private static void appendLink(SpannableStringBuilder text, String title, Context context, int type) {
        // The start is taken before the append, so the span covers exactly the title. For example,
        // with a four-character app name the prefix is 4 + 4 + 7 = 15 characters, so 《隐私政策》 spans
        // 15 to 21.
        int start = text.length();
        text.append(title);
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps later appends such as "和" from growing the link.
        text.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // The context passed in is the dialog's activity, so the page opens on top of it.
                PrivacyActivity.start(context, type);
            }
        }, start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
