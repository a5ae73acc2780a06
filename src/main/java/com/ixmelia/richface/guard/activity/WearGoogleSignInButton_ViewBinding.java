/*
 * Finds the required label inside the button, since the one-argument constructor uses the button
 * as its own source, and stores it in signInOutTextView. unbind clears the field and throws if the
 * bindings were already cleared.
 */
package com.ixmelia.richface.guard.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixmelia.richface.guard.R;

public class WearGoogleSignInButton_ViewBinding implements Unbinder {
    private WearGoogleSignInButton target;

    public WearGoogleSignInButton_ViewBinding(WearGoogleSignInButton target) {
        this(target, target);
    }

    public WearGoogleSignInButton_ViewBinding(WearGoogleSignInButton target, View source) {
        this.target = target;

        target.signInOutTextView = Utils.findRequiredViewAsType(source, R.id.txt_google_sign_inout, "field 'signInOutTextView'", TextView.class);
    }

    @Override
    public void unbind() {
        WearGoogleSignInButton target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.signInOutTextView = null;
    }
}
