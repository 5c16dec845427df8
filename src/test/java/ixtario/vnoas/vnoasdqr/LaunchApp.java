/*
 * Walks the app from its launcher entry to the last screen it opens under Robolectric, printing
 * each screen, any dialog and the home list entries. Each pass builds the activity named by the
 * previous intent and taps the positive button of a showing alert dialog. It then runs the main
 * looper until the activity finishes, starts another or fills the splash container, and taps the
 * splash if one appeared. The loop ends when an activity starts nothing further.
 */
package ixtario.vnoas.vnoasdqr;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListView;

import configserver.ConfigServer;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The start example (not part of the test run): `mvn -B test -Dtest=LaunchApp` starts the config
 * server stand-in, launches the manifest's launcher activity, agrees in the privacy dialog, follows
 * the started activities to the home screen and prints each screen reached.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {

    @Test
    public void launch() throws Exception {
        // The server is stopped in the finally block so port 8765 is free for later runs even when
        // a step throws.
        ConfigServer server = ConfigServer.start(8765);
        try {
            Intent next = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("ixtario.vnoas.vnoasdqr");
            Activity activity = null;
            while (next != null) {
                // The class comes from the intent's component, so any activity in the chain can be
                // built. setup() takes it through create, start and resume.
                activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
                System.out.println("screen: " + activity.getClass().getSimpleName());
                // The latest dialog may belong to an earlier screen. The isShowing check skips one
                // that a tap has already dismissed.
                AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
                if (dialog != null && dialog.isShowing()) {
                    System.out.println("  dialog: " + shadowOf(dialog).getTitle() + " | " + shadowOf(dialog).getMessage()
                            + " | [" + dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText() + "] [" + dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText() + "]");
                    System.out.println("  tapping " + dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText());
                    dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
                }
                ViewGroup splash = activity.findViewById(R.id.splash_container);
                // At most 100 passes. Each sleeps 20 ms of real time, which lets work on other
                // threads progress, then advances the main looper 100 ms, for a limit of about 10
                // s of looper time per screen.
                for (int i = 0; i < 100 && !activity.isFinishing() && shadowOf(activity).peekNextStartedActivity() == null
                        && (splash == null || splash.getChildCount() == 0); i++) {
                    Thread.sleep(20);
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                }
                if (splash != null && splash.getChildCount() > 0) {
                    System.out.println("  splash ad shown; tapping it");
                    splash.getChildAt(0).performClick();
                }
                // getNextStartedActivity removes the intent it returns. A null here ends the walk
                // on the current activity.
                next = shadowOf(activity).getNextStartedActivity();
            }
            ListView entries = activity.findViewById(R.id.list);
            // The last screen may have no list, so a null list prints nothing instead of failing.
            for (int i = 0; entries != null && i < entries.getAdapter().getCount(); i++) {
                System.out.println("  entry: " + entries.getAdapter().getItem(i));
            }
        } finally {
            server.stop();
        }
    }
}
