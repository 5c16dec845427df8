/*
 * Tests GuitarTunerActivity. Recorder lifecycle checks go to the RecordPlayThreadTest helper.
 * Tapping a string plays its reference sample and sets its background level to 1. With listening
 * switched on, a heard 110 Hz tone gives string 5 level 2 and every other string level 0. Without
 * RECORD_AUDIO, the switch requests the permission and, once it is granted, leaves a sticky
 * GuitarTunerRecordEvent but no RecordEvent. The Audio helper fakes the players and the
 * microphone, and sticky events are cleared because the default EventBus is shared by every test
 * in the process.
 */
package ixtario.vnoas.vnoasdqr.activity.musical;

import static android.Manifest.permission.RECORD_AUDIO;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import guitar.tuner.data.model.GuitarTunerRecordEvent;
import ixtario.vnoas.vnoasdqr.R;
import ixtario.vnoas.vnoasdqr.common.AppConfig;
import ixtario.vnoas.vnoasdqr.entity.RecordEvent;
import ixtario.vnoas.vnoasdqr.util.RecordPlayThreadTest;
import ixtario.vnoas.vnoasdqr.util.RecordPlayThreadTest.Audio;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;

@RunWith(RobolectricTestRunner.class)
public class GuitarTunerActivityTest {
    /**
     * Created for each test instance, it supplies the played-sample checks and the heard tone.
     */
    private final Audio audio = new Audio();
    private ActivityController<GuitarTunerActivity> controller;

    @Before
    public void setUp() {
        AppConfig.closeAd = true;
        // A sticky event left by an earlier test would otherwise reach the new activity.
        EventBus.getDefault().removeAllStickyEvents();
    }

    @After
    public void tearDown() {
        // Only tests that assign controller need it destroyed here; the first test hands its
        // controller to the helper.
        if (controller != null) {
            controller.destroy();
        }
    }

    @Test
    public void aResumeEndsTheLastRecorderAndLeavingEndsTheNew() throws Exception {
        RecordPlayThreadTest.assertRecordersEnd(Robolectric.buildActivity(GuitarTunerActivity.class));
    }

    @Test
    public void tapPlaysTheStringAndListeningMarksTheHeardOne() {
        // The grant comes before setup so the switch can start listening at once instead of
        // asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(RECORD_AUDIO);
        controller = Robolectric.buildActivity(GuitarTunerActivity.class).setup();
        GuitarTunerActivity activity = controller.get();
        TextView string1 = activity.findViewById(R.id.noteString1);
        string1.performClick();
        assertTrue(audio.lastPlayed(R.raw.g1e5));
        assertEquals(1, string1.getBackground().getLevel());

        activity.findViewById(R.id.switchMain1).performClick();
        // 110 Hz is the open A string's pitch, which this layout numbers as string 5.
        audio.hear(110);
        int[] ids = {R.id.noteString1, R.id.noteString2, R.id.noteString3, R.id.noteString4, R.id.noteString5, R.id.noteString6};
        for (int id : ids) {
            assertEquals(id == R.id.noteString5 ? 2 : 0, activity.findViewById(id).getBackground().getLevel());
        }
    }

    @Test
    public void switchWithoutPermissionAsksAndListensOnceGranted() {
        controller = Robolectric.buildActivity(GuitarTunerActivity.class).setup();
        GuitarTunerActivity activity = controller.get();
        // Cleared again after setup, so the assertions below see only what the permission grant
        // posts.
        EventBus.getDefault().removeAllStickyEvents();
        activity.findViewById(R.id.switchMain1).performClick();
        PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(RECORD_AUDIO, request.requestedPermissions[0]);
        // The result is delivered by hand because Robolectric records the request without
        // answering it.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PERMISSION_GRANTED});
        assertNotNull(EventBus.getDefault().getStickyEvent(GuitarTunerRecordEvent.class));
        assertNull(EventBus.getDefault().getStickyEvent(RecordEvent.class));
    }
}
