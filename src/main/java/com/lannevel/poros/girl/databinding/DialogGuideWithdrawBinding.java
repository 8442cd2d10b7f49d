/*
 * Holds the ConstraintLayout root of a layout together with its balance, close, title and
 * toWithdraw children. The inflate overloads build the view tree and bind collects the children,
 * so every instance comes from bind and its fields are fixed once constructed.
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

public final class DialogGuideWithdrawBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final TextView balance;

  public final ImageView close;

  public final TextView title;

  public final TextView toWithdraw;

  private DialogGuideWithdrawBinding(ConstraintLayout rootView,
      TextView balance, ImageView close, TextView title,
      TextView toWithdraw) {
    this.rootView = rootView;
    this.balance = balance;
    this.close = close;
    this.title = title;
    this.toWithdraw = toWithdraw;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static DialogGuideWithdrawBinding inflate(LayoutInflater inflater) {
    // Inflating with no parent means the root gets no layout parameters generated from a container
    // until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  public static DialogGuideWithdrawBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, because with attaching it would return parent instead
    // of the layout root; the explicit addView below does the attaching, so bind always works on
    // the layout's own root.
    View root = inflater.inflate(R.layout.dialog_guide_withdraw, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogGuideWithdrawBinding bind(View rootView) {
    // Looks up each required child in turn; the first missing id is reported.
    int id;
    missingId: {
      id = R.id.balance;
      TextView balance = rootView.findViewById(id);
      if (balance == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = rootView.findViewById(id);
      if (close == null) {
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

      return new DialogGuideWithdrawBinding((ConstraintLayout) rootView, balance, close, title,
          toWithdraw);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message joins a fixed prefix with the full resource name of the missing id, as returned
    // by getResourceName.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
