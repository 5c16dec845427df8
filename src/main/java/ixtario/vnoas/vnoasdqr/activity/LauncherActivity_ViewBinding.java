/*
 * Binds R.id.splash_container from the root view into LauncherActivity.mSplashContainer as a
 * FrameLayout; ButterKnife throws if it is missing or has another type. unbind clears nothing.
 */
package ixtario.vnoas.vnoasdqr.activity;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ixtario.vnoas.vnoasdqr.R;

public class LauncherActivity_ViewBinding implements Unbinder {
  public LauncherActivity_ViewBinding(LauncherActivity target, View source) {
    target.mSplashContainer = Utils.findRequiredViewAsType(source, R.id.splash_container, "field 'mSplashContainer'", FrameLayout.class);
  }

  @Override
  public void unbind() {
  }
}
