/*
 * Checks the tuner screen under Robolectric. Recorders end on resume and when leaving; tapping a
 * string plays its tone and marks it; and the listening switch either starts listening or first
 * asks for the microphone permission. Audio's hear and lastPlayed feed a heard value and check the
 * last sound played. A sticky RecordEvent on the default EventBus shows whether listening started,
 * so setUp clears sticky events and turns ads off.
 */
package ixtario.vnoas.vnoasdqr.activity;

import static android.Manifest.permission.RECORD_AUDIO;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import guitar.tuner.note.model.NoteModel;
import ixtario.vnoas.vnoasdqr.R;
import ixtario.vnoas.vnoasdqr.common.AppConfig;
import ixtario.vnoas.vnoasdqr.entity.RecordEvent;
import ixtario.vnoas.vnoasdqr.util.RecordPlayThreadTest;
import ixtario.vnoas.vnoasdqr.util.RecordPlayThreadTest.Audio;

import java.util.List;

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
public class Main1ActivityTest {
    private final Audio audio = new Audio();
    /**
     * Kept so tearDown can destroy the activity that a test set up.
     */
    private ActivityController<Main1Activity> controller;

    @Before
    public void setUp() {
        AppConfig.closeAd = true;
        // Sticky events stay on the default bus between tests, so one left by an earlier test
        // would satisfy the checks here.
        EventBus.getDefault().removeAllStickyEvents();
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.destroy();
        }
    }

    @Test
    public void aResumeEndsTheLastRecorderAndLeavingEndsTheNew() throws Exception {
        // The builder is passed unbuilt so the shared helper drives the lifecycle itself.
        RecordPlayThreadTest.assertRecordersEnd(Robolectric.buildActivity(Main1Activity.class));
    }

    @Test
    public void tapPlaysTheStringAndListeningMarksTheHeardOne() {
        // Granted before setup so the switch click later starts listening without a permission
        // request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(RECORD_AUDIO);
        controller = Robolectric.buildActivity(Main1Activity.class).setup();
        Main1Activity activity = controller.get();
        TextView string5 = activity.findViewById(R.id.string5);
        string5.performClick();
        assertTrue(audio.lastPlayed(R.raw.g5a5));
        // Level 1 marks the tapped string.
        assertEquals(1, string5.getBackground().getLevel());
        audio.hear(110);
        // While string 5 is selected, hear(110) plays the correct sound.
        assertTrue(audio.lastPlayed(R.raw.correct));

        // In listening mode the same hear(110) marks string 5 with level 2 and leaves every other
        // string at 0.
        activity.findViewById(R.id.switchMain1).performClick();
        audio.hear(110);
        List<NoteModel> models = Main1Activity.getModels(activity);
        for (NoteModel model : models) {
            assertEquals(model.getView() == string5 ? 2 : 0, model.getView().getBackground().getLevel());
        }
    }

    @Test
    public void switchWithoutPermissionAsksAndListensOnceGranted() {
        controller = Robolectric.buildActivity(Main1Activity.class).setup();
        Main1Activity activity = controller.get();
        // Cleared after setup so the null check below sees only what the switch click posts.
        EventBus.getDefault().removeAllStickyEvents();
        activity.findViewById(R.id.switchMain1).performClick();
        PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // Without a grant the click asks for RECORD_AUDIO alone and posts no RecordEvent.
        assertArrayEquals(new String[]{RECORD_AUDIO}, request.requestedPermissions);
        assertNull(EventBus.getDefault().getStickyEvent(RecordEvent.class));
        // Feeding the grant back through the activity's callback is what posts the sticky event.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PERMISSION_GRANTED});
        assertNotNull(EventBus.getDefault().getStickyEvent(RecordEvent.class));
    }
}
