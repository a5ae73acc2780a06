/*
 * Looks up the single required label in the source view and stores it in
 * NoFoundLocationInfoActivity's field. unbind clears that field and throws if called a second
 * time. The one-argument constructor uses the window's decor view, so the content view must be set
 * first.
 */
package com.ixmelia.richface.guard.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixmelia.richface.guard.R;

public class NoFoundLocationInfoActivity_ViewBinding implements Unbinder {
    private NoFoundLocationInfoActivity target;

    public NoFoundLocationInfoActivity_ViewBinding(NoFoundLocationInfoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public NoFoundLocationInfoActivity_ViewBinding(NoFoundLocationInfoActivity target, View source) {
        this.target = target;

        target.lblSetLocationManually = Utils.findRequiredViewAsType(source, R.id.lbl_set_location_manually, "field 'lblSetLocationManually'", TextView.class);
    }

    @Override
    public void unbind() {
        NoFoundLocationInfoActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.lblSetLocationManually = null;
    }
}
