/*
 * Wires MoreSettingsOnPhoneActivity's views. The constructor finds the three required views in the
 * source view and stores them in the activity's fields. It also gives the icon and the title a
 * debouncing click listener that calls openOnPhone. The two view fields keep those clickable views
 * so unbind can remove their listeners.
 */
package com.ixmelia.richface.guard.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixmelia.richface.guard.R;

public class MoreSettingsOnPhoneActivity_ViewBinding implements Unbinder {
    private MoreSettingsOnPhoneActivity target;

    private View view2131361892;

    private View view2131362150;

    public MoreSettingsOnPhoneActivity_ViewBinding(MoreSettingsOnPhoneActivity target) {
        // Uses the window's decor view as the root, so the activity's content view must already be
        // set.
        this(target, target.getWindow().getDecorView());
    }

    public MoreSettingsOnPhoneActivity_ViewBinding(final MoreSettingsOnPhoneActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws, naming the field and method in its message, if the id is
        // absent, so the layout must contain both ids.
        view = Utils.findRequiredView(source, R.id.btn_open_phone, "field 'openOnPhoneButton' and method 'openOnPhone'");
        target.openOnPhoneButton = Utils.castView(view, R.id.btn_open_phone, "field 'openOnPhoneButton'", ImageView.class);
        view2131361892 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.openOnPhone();
            }
        });
        view = Utils.findRequiredView(source, R.id.title_button, "field 'titleTextView' and method 'openOnPhone'");
        target.titleTextView = Utils.castView(view, R.id.title_button, "field 'titleTextView'", TextView.class);
        view2131362150 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.openOnPhone();
            }
        });
        target.informationalTextView = Utils.findRequiredViewAsType(source, R.id.informational_text_view, "field 'informationalTextView'", TextView.class);
    }

    @Override
    public void unbind() {
        MoreSettingsOnPhoneActivity target = this.target;
        // A second call throws because the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.openOnPhoneButton = null;
        target.titleTextView = null;
        target.informationalTextView = null;

        view2131361892.setOnClickListener(null);
        view2131361892 = null;
        view2131362150.setOnClickListener(null);
        view2131362150 = null;
    }
}
