/*
 * Binds the game-edit item. A description text view and a RecyclerView are found by id inside a
 * LinearLayout root, and the layout field holds that same root. inflate passes its root to bind,
 * which either returns a complete binding or throws, naming the missing id.
 */
package com.lannevel.poros.girl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.lannevel.poros.girl.R;

public final class ItemEditGameBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView des;

  @NonNull
  public final RecyclerView itemRv;

  @NonNull
  public final LinearLayout layout;

  private ItemEditGameBinding(@NonNull LinearLayout rootView, @NonNull TextView des,
      @NonNull RecyclerView itemRv, @NonNull LinearLayout layout) {
    this.rootView = rootView;
    this.des = des;
    this.itemRv = itemRv;
    this.layout = layout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEditGameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEditGameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, the LinearLayout root is returned instead of the parent. A true attachToParent
    // then requires a non-null parent.
    View root = inflater.inflate(R.layout.item_edit_game, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEditGameBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so that a missing view can be reported by its resource name.
    int id;
    missingId: {
      id = R.id.des;
      TextView des = rootView.findViewById(id);
      if (des == null) {
        break missingId;
      }

      id = R.id.item_rv;
      RecyclerView itemRv = rootView.findViewById(id);
      if (itemRv == null) {
        break missingId;
      }

      // The root is cast only after des and item_rv are found. So a root of the wrong type raises
      // ClassCastException, not the missing-view error.
      LinearLayout layout = (LinearLayout) rootView;

      return new ItemEditGameBinding((LinearLayout) rootView, des, itemRv, layout);
    }
    // Reached only when des or item_rv is absent, and des is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
