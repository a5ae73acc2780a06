/*
 * Inflates the sign-in button layout into itself, binds its text view, aligns its content to the
 * start and vertical center, and makes itself focusable. setSignInOut picks the label: the
 * sign-out text when passed true, the sign-in text when passed false.
 */
package com.ixmelia.richface.guard.activity;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixmelia.richface.guard.R;

/**
 * custom button
 */
public class WearGoogleSignInButton extends LinearLayout {
    @BindView(R.id.txt_google_sign_inout)
    TextView signInOutTextView;

    public WearGoogleSignInButton(Context context) {
        // Each shorter constructor passes defaults down to the four-argument one, so inflation and
        // binding happen in one place.
        this(context, null);
    }

    public WearGoogleSignInButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WearGoogleSignInButton(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public WearGoogleSignInButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        // With this view as root, the inflated views are attached to it and the root is returned,
        // so binding to v finds the text view among this view's children.
        View v = LayoutInflater.from(context).inflate(R.layout.wear_google_signin_btn_layout, this);
        ButterKnife.bind(this, v);
        setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        setFocusable(true);
    }

    public void setSignInOut(boolean isSignIn) {
        signInOutTextView.setText(isSignIn ? getContext().getResources().getString(R.string.sign_out_from_google) :
                getContext().getResources().getString(R.string.sign_in_with_google));
    }
}
