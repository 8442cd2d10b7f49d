/*
 * Gives typed access to the ConstraintLayout root of a layout and six required children: two
 * images and four text views, btnOk among them. Inflating goes through bind, which fetches every
 * child by id inside a labeled block. It builds the binding only when all six are found; otherwise
 * it throws a NullPointerException carrying the resource name of the first missing id.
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

public final class DialogGuideRedBagBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final TextView btnOk;

  public final ImageView close;

  public final ImageView ivRedBag;

  public final TextView money;

  public final TextView tips;

  public final TextView unit;

  private DialogGuideRedBagBinding(ConstraintLayout rootView, TextView btnOk,
      ImageView close, ImageView ivRedBag, TextView money,
      TextView tips, TextView unit) {
    this.rootView = rootView;
    this.btnOk = btnOk;
    this.close = close;
    this.ivRedBag = ivRedBag;
    this.money = money;
    this.tips = tips;
    this.unit = unit;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static DialogGuideRedBagBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent false the inflater uses parent only for layout parameters, so a null
   * parent is allowed unless attachToParent is true, in which case addView needs it.
   */
  public static DialogGuideRedBagBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_guide_red_bag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogGuideRedBagBinding bind(View rootView) {
    // Looks up each required child in turn; the first missing id is reported.
    int id;
    // id is overwritten before each lookup, so when a break leaves the block it holds exactly the
    // id that failed; a break from the btnOk check, for example, reports btnOk.
    missingId: {
      id = R.id.btnOk;
      // findViewById is generic, so a view with this id that is not a TextView throws
      // ClassCastException here rather than returning null.
      TextView btnOk = rootView.findViewById(id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = rootView.findViewById(id);
      if (close == null) {
        break missingId;
      }

      id = R.id.iv_red_bag;
      ImageView ivRedBag = rootView.findViewById(id);
      if (ivRedBag == null) {
        break missingId;
      }

      id = R.id.money;
      TextView money = rootView.findViewById(id);
      if (money == null) {
        break missingId;
      }

      id = R.id.tips;
      TextView tips = rootView.findViewById(id);
      if (tips == null) {
        break missingId;
      }

      id = R.id.unit;
      TextView unit = rootView.findViewById(id);
      if (unit == null) {
        break missingId;
      }

      return new DialogGuideRedBagBinding((ConstraintLayout) rootView, btnOk, close, ivRedBag,
          money, tips, unit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
