/*
 * A shared permission callback: once recording is granted, it logs the grant and posts a sticky
 * GuitarTunerRecordEvent, which GuitarTunerActivity.doRecordEvent handles to start recording.
 */
package ixtario.vnoas.vnoasdqr.activity.musical;

import com.quexin.pickmedialib.util.PermissionHelper;

import guitar.tuner.data.model.GuitarTunerRecordEvent;

import org.greenrobot.eventbus.EventBus;

final class RecordPermissionCallback implements PermissionHelper.Callback {
    public static final RecordPermissionCallback INSTANCE = new RecordPermissionCallback();

    @Override
    public final void grant() {
        System.out.println("Have Permission.RECORD_AUDIO");
        EventBus.getDefault().postSticky(new GuitarTunerRecordEvent());
    }

}
