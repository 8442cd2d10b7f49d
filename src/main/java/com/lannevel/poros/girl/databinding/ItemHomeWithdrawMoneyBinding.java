/*
 * Wraps the item_home_withdraw_money layout, whose FrameLayout root holds an icon_new image and a
 * money text. Both inflate overloads end in bind, which finds the two views before the private
 * constructor runs, so neither field is ever null.
 */
package com.lannevel.poros.girl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lannevel.poros.girl.R;

import androidx.viewbinding.ViewBinding;

public final class ItemHomeWithdrawMoneyBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView iconNew;

  @NonNull
  public final TextView money;

  private ItemHomeWithdrawMoneyBinding(@NonNull FrameLayout rootView, @NonNull ImageView iconNew,
      @NonNull TextView money) {
    this.rootView = rootView;
    this.iconNew = iconNew;
    this.money = money;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeWithdrawMoneyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeWithdrawMoneyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so parent layout params apply, and attaches below only when asked. That
    // path needs a non-null parent.
    View root = inflater.inflate(R.layout.item_home_withdraw_money, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeWithdrawMoneyBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // icon_new is checked before money, so if both are missing the message names icon_new.
    missingId: {
      id = R.id.icon_new;
      ImageView iconNew = rootView.findViewById(id);
      if (iconNew == null) {
        break missingId;
      }

      id = R.id.money;
      TextView money = rootView.findViewById(id);
      if (money == null) {
        break missingId;
      }

      // A root that is not a FrameLayout throws ClassCastException.
      return new ItemHomeWithdrawMoneyBinding((FrameLayout) rootView, iconNew, money);
    }
    // id still holds the lookup that failed, and its resource name forms the NullPointerException
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
