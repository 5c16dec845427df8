/*
 * Single shared callback for the microphone permission request. On grant it posts a sticky
 * RecordEvent, so the tuner starts reading audio.
 */
package ixtario.vnoas.vnoasdqr.activity;

import ixtario.vnoas.vnoasdqr.entity.RecordEvent;

import com.quexin.pickmedialib.util.PermissionHelper;

import org.greenrobot.eventbus.EventBus;

final class RecordPermissionCallback implements PermissionHelper.Callback {
  public static final RecordPermissionCallback INSTANCE = new RecordPermissionCallback();

  @Override
  public final void grant() {
    System.out.println("Have Permission.RECORD_AUDIO");
    EventBus.getDefault().postSticky(new RecordEvent());
  }
}
