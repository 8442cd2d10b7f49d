/*
 * Wraps the item_guide_game_cate layout in typed view fields. Both inflate overloads end in bind,
 * and bind is the only caller of the private constructor, so each instance has passed every view
 * check. The root must be a ConstraintLayout.
 */
package com.lannevel.poros.girl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lannevel.poros.girl.R;

import androidx.viewbinding.ViewBinding;

public final class ItemGuideGameCateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView gameIv;

  @NonNull
  public final TextView gameNameTv;

  @NonNull
  public final ConstraintLayout layout;

  /**
   * Only bind calls this, after every lookup has succeeded, so no field is null.
   */
  private ItemGuideGameCateBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView gameIv,
      @NonNull TextView gameNameTv, @NonNull ConstraintLayout layout) {
    this.rootView = rootView;
    this.gameIv = gameIv;
    this.gameNameTv = gameNameTv;
    this.layout = layout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGuideGameCateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGuideGameCateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so the parent still supplies layout params, then attaches below. Passing
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_guide_game_cate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGuideGameCateBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id.game_iv;
      ImageView gameIv = rootView.findViewById(id);
      if (gameIv == null) {
        break missingId;
      }

      id = R.id.game_name_tv;
      TextView gameNameTv = rootView.findViewById(id);
      if (gameNameTv == null) {
        break missingId;
      }

      // The root is the layout itself, so layout and rootView are one object. A root of any other
      // type throws ClassCastException here.
      ConstraintLayout layout = (ConstraintLayout) rootView;

      return new ItemGuideGameCateBinding((ConstraintLayout) rootView, gameIv, gameNameTv, layout);
    }
    // Reached only through a break, so id still names the failed lookup. For example, it is
    // game_name_tv when game_iv was found but the text view was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
