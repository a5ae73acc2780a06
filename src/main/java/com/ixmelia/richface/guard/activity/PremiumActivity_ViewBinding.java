/*
 * Attaches a debouncing click listener that calls buyPremium to PremiumActivity's payment icon and
 * payment text. Neither view is stored on the activity, only in this class's two view fields, so
 * unbind can remove the listeners. unbind throws if the bindings were already cleared.
 */
package com.ixmelia.richface.guard.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixmelia.richface.guard.R;

public class PremiumActivity_ViewBinding implements Unbinder {
    private PremiumActivity target;

    private View view2131361991;

    private View view2131362159;

    public PremiumActivity_ViewBinding(PremiumActivity target) {
        // Uses the window's decor view as the root, so the content view must be set first.
        this(target, target.getWindow().getDecorView());
    }

    public PremiumActivity_ViewBinding(final PremiumActivity target, View source) {
        this.target = target;

        View view;
        // Both ids must exist in the source view, or findRequiredView throws with a message naming
        // buyPremium.
        view = Utils.findRequiredView(source, R.id.img_payment_icon, "method 'buyPremium'");
        view2131361991 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.buyPremium();
            }
        });
        view = Utils.findRequiredView(source, R.id.txt_google_payment, "method 'buyPremium'");
        view2131362159 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.buyPremium();
            }
        });
    }

    @Override
    public void unbind() {
        PremiumActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        view2131361991.setOnClickListener(null);
        view2131361991 = null;
        view2131362159.setOnClickListener(null);
        view2131362159 = null;
    }
}
