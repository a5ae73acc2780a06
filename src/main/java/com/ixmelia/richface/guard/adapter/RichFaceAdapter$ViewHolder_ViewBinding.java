/*
 * Binds the four view fields of a RichFaceAdapter.ViewHolder to views found by id in the row, and
 * clears them again on unbind.
 */
package com.ixmelia.richface.guard.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixmelia.richface.guard.R;

public class RichFaceAdapter$ViewHolder_ViewBinding implements Unbinder {
  private RichFaceAdapter.ViewHolder target;

  public RichFaceAdapter$ViewHolder_ViewBinding(RichFaceAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from source or the view is not of the
    // given class, so a row layout must contain all four ids.
    target.mName = Utils.findRequiredViewAsType(source, R.id.watchName, "field 'mName'", TextView.class);
    target.mGpUrlBtn = Utils.findRequiredViewAsType(source, R.id.googlePlayUrlBtn, "field 'mGpUrlBtn'", Button.class);
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'mImageView'", ImageView.class);
    target.mImageViewGooglePlayBadge = Utils.findRequiredViewAsType(source, R.id.imageViewGooglePlayBadge, "field 'mImageViewGooglePlayBadge'", ImageView.class);
  }

  @Override
  public void unbind() {
    RichFaceAdapter.ViewHolder target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mName = null;
    target.mGpUrlBtn = null;
    target.mImageView = null;
    target.mImageViewGooglePlayBadge = null;
  }
}
