/*
 * Fills YuepuActivity's rv and topbar fields from the root view by id, checking that they exist
 * and are a RecyclerView and a QMUITopBarLayout, before initView sets up the grid.
 */
package ixtario.vnoas.vnoasdqr.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ixtario.vnoas.vnoasdqr.R;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class YuepuActivity_ViewBinding implements Unbinder {
    public YuepuActivity_ViewBinding(YuepuActivity target, View source) {
        target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
        target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
    }

    @Override
    public void unbind() {
    }
}
