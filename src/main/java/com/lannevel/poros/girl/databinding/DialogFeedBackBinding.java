/*
 * Binds the dialog_feed_back layout, which holds three plain views (bg, bg_color, space) and five
 * text views (cancel, copy, desc, qq, title) under a ConstraintLayout root. bind resolves all
 * eight by ID in that order, and the constructor stores them in final fields. The inflate
 * overloads only create the tree before handing it to bind.
 */
package com.lannevel.poros.girl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lannevel.poros.girl.R;

public final class DialogFeedBackBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared as plain View, so a view of any type under this ID satisfies the lookup; the same
   * holds for bgColor and space.
   */
  @NonNull
  public final View bg;

  @NonNull
  public final View bgColor;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView copy;

  @NonNull
  public final TextView desc;

  @NonNull
  public final TextView qq;

  @NonNull
  public final View space;

  @NonNull
  public final TextView title;

  private DialogFeedBackBinding(@NonNull ConstraintLayout rootView, @NonNull View bg,
      @NonNull View bgColor, @NonNull TextView cancel, @NonNull TextView copy,
      @NonNull TextView desc, @NonNull TextView qq, @NonNull View space, @NonNull TextView title) {
    this.rootView = rootView;
    this.bg = bg;
    this.bgColor = bgColor;
    this.cancel = cancel;
    this.copy = copy;
    this.desc = desc;
    this.qq = qq;
    this.space = space;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFeedBackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFeedBackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, with the parent only informing layout params. When attachToParent is true
    // the root is added afterwards, and a null parent then fails on addView.
    View root = inflater.inflate(R.layout.dialog_feed_back, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFeedBackBinding bind(@NonNull View rootView) {
    // id always holds the view looked up last, so a missing view is reported by its name.
    int id;
    // Eight lookups, each ending the block on null. The first absent ID wins, so a layout missing
    // both copy and qq is reported as missing copy.
    missingId: {
      id = R.id.bg;
      View bg = rootView.findViewById(id);
      if (bg == null) {
        break missingId;
      }

      id = R.id.bg_color;
      View bgColor = rootView.findViewById(id);
      if (bgColor == null) {
        break missingId;
      }

      id = R.id.cancel;
      TextView cancel = rootView.findViewById(id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.copy;
      TextView copy = rootView.findViewById(id);
      if (copy == null) {
        break missingId;
      }

      id = R.id.desc;
      TextView desc = rootView.findViewById(id);
      if (desc == null) {
        break missingId;
      }

      id = R.id.qq;
      TextView qq = rootView.findViewById(id);
      if (qq == null) {
        break missingId;
      }

      id = R.id.space;
      View space = rootView.findViewById(id);
      if (space == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // Reached only with all eight views non-null; the unchecked cast to ConstraintLayout is the
      // last way bind can fail.
      return new DialogFeedBackBinding((ConstraintLayout) rootView, bg, bgColor, cancel, copy, desc,
          qq, space, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
