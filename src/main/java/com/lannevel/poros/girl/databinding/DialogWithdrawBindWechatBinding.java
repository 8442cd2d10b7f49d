/*
 * Binds a layout with a ConstraintLayout root to four required children, two text views and two
 * images, stored in public final fields by the private constructor. Inflation always goes through
 * bind, which checks the children in field order and throws a NullPointerException naming the
 * first missing id.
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

public final class DialogWithdrawBindWechatBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final TextView bindWechat;

  public final ImageView close;

  public final ImageView logo;

  public final TextView title;

  private DialogWithdrawBindWechatBinding(ConstraintLayout rootView,
      TextView bindWechat, ImageView close, ImageView logo,
      TextView title) {
    this.rootView = rootView;
    this.bindWechat = bindWechat;
    this.close = close;
    this.logo = logo;
    this.title = title;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the caller must add getRoot to a container
   * itself.
   */
  public static DialogWithdrawBindWechatBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogWithdrawBindWechatBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Keeping attachToParent false here means the inflater returns the layout root, which bind
    // expects; the addView below attaches when asked and then needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_withdraw_bind_wechat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogWithdrawBindWechatBinding bind(View rootView) {
    // Looks up each required child in turn; the first missing id is reported.
    int id;
    missingId: {
      id = R.id.bind_wechat;
      TextView bindWechat = rootView.findViewById(id);
      if (bindWechat == null) {
        break missingId;
      }

      id = R.id.close;
      // If the view with the close id is not an ImageView, this assignment throws
      // ClassCastException instead of taking the missing-view path.
      ImageView close = rootView.findViewById(id);
      if (close == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = rootView.findViewById(id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      return new DialogWithdrawBindWechatBinding((ConstraintLayout) rootView, bindWechat, close,
          logo, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
