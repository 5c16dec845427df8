/*
 * Binds PianoActivity.topBar from the given root view; findRequiredViewAsType fails if the view
 * with the topBar id is missing or of another type.
 */
package ixtario.vnoas.vnoasdqr.activity.musical;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ixtario.vnoas.vnoasdqr.R;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class PianoActivity_ViewBinding implements Unbinder {
    public PianoActivity_ViewBinding(PianoActivity target, View view) {
        target.topBar = Utils.findRequiredViewAsType(view, R.id.topBar, "field 'topBar'", QMUITopBarLayout.class);
    }

    @Override
    public void unbind() {
        // Nothing to release
    }
}
