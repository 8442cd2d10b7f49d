/*
 * Wraps the item_guide_game_detail_item layout, whose root is a single TextView. bind needs no
 * child lookups because the root is the only view, so getRoot and des return the same object.
 */
package com.lannevel.poros.girl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lannevel.poros.girl.R;

import androidx.viewbinding.ViewBinding;

public final class ItemGuideGameDetailItemBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView des;

  private ItemGuideGameDetailItemBinding(@NonNull TextView rootView, @NonNull TextView des) {
    this.rootView = rootView;
    this.des = des;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGuideGameDetailItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGuideGameDetailItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached. When attachToParent is true it is added below, which needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.item_guide_game_detail_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGuideGameDetailItemBinding bind(@NonNull View rootView) {
    // This layout has no child lookup that could report a missing id, so a null root is rejected
    // directly with the name rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a TextView throws ClassCastException here.
    TextView des = (TextView) rootView;

    return new ItemGuideGameDetailItemBinding((TextView) rootView, des);
  }
}
