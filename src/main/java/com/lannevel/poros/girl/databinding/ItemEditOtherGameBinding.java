/*
 * Binds the item_edit_other_game layout. It looks up two image views and an inner ConstraintLayout
 * named bg by id, and sets layout to the root ConstraintLayout itself. inflate creates the tree
 * and delegates to bind. bind returns only when all three lookups succeed, and otherwise reports
 * the first missing id.
 */
package com.lannevel.poros.girl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lannevel.poros.girl.R;

public final class ItemEditOtherGameBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView badge;

  /**
   * Found by id, so it is distinct from layout and getRoot unless the root itself carries the bg
   * id.
   */
  @NonNull
  public final ConstraintLayout bg;

  @NonNull
  public final ImageView iv;

  @NonNull
  public final ConstraintLayout layout;

  private ItemEditOtherGameBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView badge,
      @NonNull ConstraintLayout bg, @NonNull ImageView iv, @NonNull ConstraintLayout layout) {
    this.rootView = rootView;
    this.badge = badge;
    this.bg = bg;
    this.iv = iv;
    this.layout = layout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEditOtherGameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEditOtherGameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the layout root, with the optional parent used for layout
    // parameters. attachToParent true demands a non-null parent.
    View root = inflater.inflate(R.layout.item_edit_other_game, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEditOtherGameBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so that a missing view can be reported by its resource name.
    int id;
    missingId: {
      id = R.id.badge;
      ImageView badge = rootView.findViewById(id);
      if (badge == null) {
        break missingId;
      }

      id = R.id.bg;
      ConstraintLayout bg = rootView.findViewById(id);
      if (bg == null) {
        break missingId;
      }

      id = R.id.iv;
      ImageView iv = rootView.findViewById(id);
      if (iv == null) {
        break missingId;
      }

      // The cast comes after all lookups, so a root of another type throws ClassCastException only
      // once badge, bg and iv were found.
      ConstraintLayout layout = (ConstraintLayout) rootView;

      return new ItemEditOtherGameBinding((ConstraintLayout) rootView, badge, bg, iv, layout);
    }
    // Lookup order is badge, bg, iv. For example, with bg and iv both missing, the message names
    // bg.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
