/*
 * Wraps the item_user_img layout, a ConstraintLayout root holding delete_iv and iv image views.
 * Both inflate overloads end in bind, which checks the two views before calling the private
 * constructor, so neither field is null in a built binding.
 */
package com.lannevel.poros.girl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lannevel.poros.girl.R;

import androidx.viewbinding.ViewBinding;

public final class ItemUserImgBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView deleteIv;

  @NonNull
  public final ImageView iv;

  private ItemUserImgBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView deleteIv,
      @NonNull ImageView iv) {
    this.rootView = rootView;
    this.deleteIv = deleteIv;
    this.iv = iv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUserImgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUserImgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the parent only supplies layout params. When attachToParent is
    // true the root is added below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_user_img, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUserImgBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // delete_iv is checked first, so if both views are missing the message names delete_iv, not
    // iv.
    missingId: {
      id = R.id.delete_iv;
      ImageView deleteIv = rootView.findViewById(id);
      if (deleteIv == null) {
        break missingId;
      }

      id = R.id.iv;
      ImageView iv = rootView.findViewById(id);
      if (iv == null) {
        break missingId;
      }

      // The root is cast here, throwing ClassCastException if the layout's root is not a
      // ConstraintLayout.
      return new ItemUserImgBinding((ConstraintLayout) rootView, deleteIv, iv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
