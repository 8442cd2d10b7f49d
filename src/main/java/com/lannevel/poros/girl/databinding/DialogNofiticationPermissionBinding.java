/*
 * Maps a layout with a ConstraintLayout root onto four required children: the close and imageView
 * images and the goToSetting and textView2 text views. Inflation always ends in bind, which
 * resolves the children one by one and builds the binding only if none is missing.
 */
package com.lannevel.poros.girl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lannevel.poros.girl.R;

public final class DialogNofiticationPermissionBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ImageView close;

  public final TextView goToSetting;

  public final ImageView imageView;

  public final TextView textView2;

  private DialogNofiticationPermissionBinding(ConstraintLayout rootView,
      ImageView close, TextView goToSetting, ImageView imageView,
      TextView textView2) {
    this.rootView = rootView;
    this.close = close;
    this.goToSetting = goToSetting;
    this.imageView = imageView;
    this.textView2 = textView2;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static DialogNofiticationPermissionBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogNofiticationPermissionBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the layout's own root; attaching is done separately
    // and then needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_nofitication_permission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogNofiticationPermissionBinding bind(View rootView) {
    // Looks up each required child in turn; the first missing id is reported.
    int id;
    // A break from any check jumps past the return to the error path with id still set to the
    // failing lookup; if go_to_setting is absent, for instance, close was found and the message
    // names go_to_setting.
    missingId: {
      id = R.id.close;
      // A view with the close id that is not an ImageView fails with ClassCastException on this
      // assignment, not with the missing-view error.
      ImageView close = rootView.findViewById(id);
      if (close == null) {
        break missingId;
      }

      id = R.id.go_to_setting;
      TextView goToSetting = rootView.findViewById(id);
      if (goToSetting == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = rootView.findViewById(id);
      if (textView2 == null) {
        break missingId;
      }

      return new DialogNofiticationPermissionBinding((ConstraintLayout) rootView, close,
          goToSetting, imageView, textView2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
