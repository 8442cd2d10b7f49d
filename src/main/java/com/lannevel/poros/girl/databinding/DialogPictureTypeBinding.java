/*
 * Binds a layout with a ConstraintLayout root to its two required text views, cancel and photo.
 * Each inflate overload inflates the layout and passes the root to bind, which checks cancel
 * first, then photo, and throws on the first one absent.
 */
package com.lannevel.poros.girl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lannevel.poros.girl.R;

public final class DialogPictureTypeBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final TextView cancel;

  public final TextView photo;

  private DialogPictureTypeBinding(ConstraintLayout rootView, TextView cancel,
      TextView photo) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.photo = photo;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static DialogPictureTypeBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Only the root is returned, never parent; when attachToParent is true the root is added to
   * parent afterwards, so parent must not be null in that case.
   */
  public static DialogPictureTypeBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_picture_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogPictureTypeBinding bind(View rootView) {
    // Looks up each required child in turn; the first missing id is reported.
    int id;
    missingId: {
      id = R.id.cancel;
      TextView cancel = rootView.findViewById(id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.photo;
      TextView photo = rootView.findViewById(id);
      if (photo == null) {
        break missingId;
      }

      // Both lookups have succeeded at this point; the cast fails if the root is not a
      // ConstraintLayout.
      return new DialogPictureTypeBinding((ConstraintLayout) rootView, cancel, photo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
