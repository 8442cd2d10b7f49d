/*
 * Binds a layout with a ConstraintLayout root to four required children, three text views and one
 * image, exposed as public final fields. Both inflate overloads inflate the layout and pass its
 * root to bind. bind checks the children in field order and either returns the binding or throws.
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

public final class DialogGuideRewardBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final TextView balance;

  public final ImageView iconClose;

  public final TextView title;

  public final TextView toWithdraw;

  private DialogGuideRewardBinding(ConstraintLayout rootView, TextView balance,
      ImageView iconClose, TextView title, TextView toWithdraw) {
    this.rootView = rootView;
    this.balance = balance;
    this.iconClose = iconClose;
    this.title = title;
    this.toWithdraw = toWithdraw;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static DialogGuideRewardBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogGuideRewardBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_guide_reward, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogGuideRewardBinding bind(View rootView) {
    // Looks up each required child in turn; the first missing id is reported.
    int id;
    // Finishing this block normally means every lookup succeeded and the method has returned;
    // control leaves it only through a break, so the lines after it run only for a missing view.
    missingId: {
      id = R.id.balance;
      TextView balance = rootView.findViewById(id);
      if (balance == null) {
        break missingId;
      }

      id = R.id.icon_close;
      ImageView iconClose = rootView.findViewById(id);
      if (iconClose == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.to_withdraw;
      TextView toWithdraw = rootView.findViewById(id);
      if (toWithdraw == null) {
        break missingId;
      }

      // The root is cast only after all children are found, so a missing child is reported before
      // a wrong root type would throw ClassCastException.
      return new DialogGuideRewardBinding((ConstraintLayout) rootView, balance, iconClose, title,
          toWithdraw);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
