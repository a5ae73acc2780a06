/*
 * Defines an intro slide that blocks moving forward until fine location access is granted. The
 * library asks isPolicyRespected before leaving the slide, and when it returns false it calls
 * onUserIllegallyRequestedNextPage, which raises the system permission dialog. newInstance packs
 * the slide's text, image and background into the fragment arguments that the base class reads.
 */
package com.ixmelia.richface.guard.fragment;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.github.paolorotolo.appintro.AppIntroBaseFragment;
import com.github.paolorotolo.appintro.ISlidePolicy;
import com.ixmelia.richface.guard.R;

public class PermissionAppIntroFragment extends AppIntroBaseFragment implements ISlidePolicy {
    public static PermissionAppIntroFragment newInstance(CharSequence title, CharSequence description, @DrawableRes int imageDrawable, @ColorInt int bgColor) {
        PermissionAppIntroFragment appIntro = new PermissionAppIntroFragment();

        Bundle bundle = new Bundle();
        // Title and description must be non-null, since toString is called on both; typefaces are
        // stored as null and both text colors as 0.
        bundle.putString(ARG_TITLE, title.toString());
        bundle.putString(ARG_TITLE_TYPEFACE, null);
        bundle.putString(ARG_DESC, description.toString());
        bundle.putString(ARG_DESC_TYPEFACE, null);
        bundle.putInt(ARG_DRAWABLE, imageDrawable);
        bundle.putInt(ARG_BG_COLOR, bgColor);
        bundle.putInt(ARG_TITLE_COLOR, 0);
        bundle.putInt(ARG_DESC_COLOR, 0);
        appIntro.setArguments(bundle);
        return appIntro;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_intro2;
    }

    @Override
    public boolean isPolicyRespected() {
        // The permission is checked fresh on each attempt, so once the user grants it in the
        // dialog the next swipe passes without any saved flag.
        return ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void onUserIllegallyRequestedNextPage() {
            Log.d("PermAppIntroFragment", "Permission request");
            // The request goes through the host activity with code 10001; this fragment keeps no
            // record of the answer.
            ActivityCompat.requestPermissions(getActivity(),
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 10001);
        }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Log.d("PermAppIntroFragment",
                "onRequestPermissionsResult() called with: requestCode = [" + requestCode + "], permissions = [" + permissions + "], grantResults = [" + grantResults + "]");
    }
}
