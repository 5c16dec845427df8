/*
 * Robolectric tests of the consent dialog that StartActivity shows on launch. Agreeing starts
 * LauncherActivity, finishes the activity, and is remembered, so a second start in the same test
 * opens the launcher without a new dialog. Disagreeing finishes without starting anything and is
 * not remembered, so the next start asks again. Each test depends on state that carries over from
 * the first activity instance to the second.
 */
package ixtario.vnoas.vnoasdqr.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    /**
     * setup() runs create, start and resume, so the dialog that onCreate shows is already up when
     * this returns.
     */
    private static StartActivity start() {
        return Robolectric.buildActivity(StartActivity.class).setup().get();
    }

    private static void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // Idling the main looper runs the work that the button posts, such as starting and
        // finishing activities, before the assertions read it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void agreeOpensTheLauncherAndTheNextStartSkipsTheDialog() {
        StartActivity first = start();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        click(dialog, AlertDialog.BUTTON_POSITIVE);
        assertEquals(LauncherActivity.class.getName(), shadowOf(first).getNextStartedActivity().getComponent().getClassName());
        assertTrue(first.isFinishing());

        StartActivity second = start();
        // The latest dialog is still the first one, so the second start built no alert, which
        // shows the agreement was stored.
        assertSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(LauncherActivity.class.getName(), shadowOf(second).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void disagreeClosesTheAppAndAsksAgainNextTime() {
        StartActivity first = start();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        click(dialog, AlertDialog.BUTTON_NEGATIVE);
        assertTrue(first.isFinishing());
        assertNull(shadowOf(first).getNextStartedActivity());

        start();
        // A different latest dialog shows that disagreeing stored nothing.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog() != dialog);
    }
}
