/*
 * Wraps the item_user_other_game layout, whose root is a lone ImageView. bind has no child
 * lookups, so getRoot and gameIv return the same object.
 */
package com.lannevel.poros.girl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lannevel.poros.girl.R;

import androidx.viewbinding.ViewBinding;

public final class ItemUserOtherGameBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  @NonNull
  public final ImageView gameIv;

  private ItemUserOtherGameBinding(@NonNull ImageView rootView, @NonNull ImageView gameIv) {
    this.rootView = rootView;
    this.gameIv = gameIv;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUserOtherGameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUserOtherGameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so parent layout params apply. When attachToParent is true it is added
    // below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_user_other_game, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUserOtherGameBinding bind(@NonNull View rootView) {
    // With no child ids to check, a null root is reported directly as rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not an ImageView.
    ImageView gameIv = (ImageView) rootView;

    return new ItemUserOtherGameBinding((ImageView) rootView, gameIv);
  }
}
