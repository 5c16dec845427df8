/*
 * Entry screen gated on the privacy dialog. If showPrivacy reports that no dialog was shown, it
 * goes straight to LauncherActivity. Otherwise the user's answer decides: declining just finishes,
 * and accepting opens LauncherActivity and then finishes.
 */
package ixtario.vnoas.vnoasdqr.activity;

import android.content.Intent;

import ixtario.vnoas.vnoasdqr.R;
import ixtario.vnoas.vnoasdqr.core.BaseBindingActivity;
import ixtario.vnoas.vnoasdqr.view.PrivacyDialog;

public class StartActivity extends BaseBindingActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_start;
    }

    @Override
    protected void initView() {
        boolean showPrivacy = PrivacyDialog.showPrivacy(this, new PrivacyDialog.OnClickBottomListener() {
            @Override public void onNoClick() {
                finish();
            }

            @Override
            public void onYesClick() {
                // context is the base class field, used here because this is inside the listener.
                startActivity(new Intent(context, LauncherActivity.class));
                finish();
            }
        });
        if (!showPrivacy) {
            startActivity(new Intent(this, LauncherActivity.class));
            finish();
        }
    }
}
