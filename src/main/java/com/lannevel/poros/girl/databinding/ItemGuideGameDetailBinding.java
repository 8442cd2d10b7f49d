/*
 * Wraps the item_guide_game_detail layout, exposing its bottom view, RecyclerView and title text
 * as typed fields. Both inflate overloads go through bind, which checks each view in a fixed order
 * before calling the private constructor, so a built binding never holds a null view.
 */
package com.lannevel.poros.girl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.lannevel.poros.girl.R;

import androidx.viewbinding.ViewBinding;

public final class ItemGuideGameDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bottom;

  @NonNull
  public final RecyclerView gameDetailItemRv;

  @NonNull
  public final TextView gameTitleTv;

  private ItemGuideGameDetailBinding(@NonNull ConstraintLayout rootView, @NonNull View bottom,
      @NonNull RecyclerView gameDetailItemRv, @NonNull TextView gameTitleTv) {
    this.rootView = rootView;
    this.bottom = bottom;
    this.gameDetailItemRv = gameDetailItemRv;
    this.gameTitleTv = gameTitleTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGuideGameDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for passing no parent, so the root gets no layout params from a parent and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGuideGameDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false here so the parent only supplies layout params. Adding to the parent is done
    // separately and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_guide_game_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGuideGameDetailBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // Lookups run bottom, game_detail_item_rv, then game_title_tv. If two views are missing, only
    // the earlier one is reported.
    missingId: {
      id = R.id.bottom;
      View bottom = rootView.findViewById(id);
      if (bottom == null) {
        break missingId;
      }

      id = R.id.game_detail_item_rv;
      RecyclerView gameDetailItemRv = rootView.findViewById(id);
      if (gameDetailItemRv == null) {
        break missingId;
      }

      id = R.id.game_title_tv;
      TextView gameTitleTv = rootView.findViewById(id);
      if (gameTitleTv == null) {
        break missingId;
      }

      // The cast needs a ConstraintLayout root and throws ClassCastException otherwise.
      return new ItemGuideGameDetailBinding((ConstraintLayout) rootView, bottom, gameDetailItemRv,
          gameTitleTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
