/*
 * Holds the ConstraintLayout root of a layout and its three required children: the close and logo
 * images and the toMessageList text view. The inflate overloads inflate the layout and pass the
 * root to bind, the only place instances are made.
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

public final class DialogWithdrawSuccessBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ImageView close;

  public final ImageView logo;

  public final TextView toMessageList;

  private DialogWithdrawSuccessBinding(ConstraintLayout rootView,
      ImageView close, ImageView logo, TextView toMessageList) {
    this.rootView = rootView;
    this.close = close;
    this.logo = logo;
    this.toMessageList = toMessageList;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static DialogWithdrawSuccessBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogWithdrawSuccessBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // When given, the parent supplies layout parameters to the root; attaching is done separately
    // below, so bind receives the root itself.
    View root = inflater.inflate(R.layout.dialog_withdraw_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogWithdrawSuccessBinding bind(View rootView) {
    // Looks up each required child in turn; the first missing id is reported.
    int id;
    // Each failing check breaks out to the error path with id still naming that lookup; if logo is
    // absent, close was found and the message names logo.
    missingId: {
      id = R.id.close;
      ImageView close = rootView.findViewById(id);
      if (close == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = rootView.findViewById(id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.to_message_list;
      TextView toMessageList = rootView.findViewById(id);
      if (toMessageList == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new DialogWithdrawSuccessBinding((ConstraintLayout) rootView, close, logo,
          toMessageList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
