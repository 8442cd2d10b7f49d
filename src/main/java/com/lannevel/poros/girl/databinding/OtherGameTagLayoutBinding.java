/*
 * Wraps the other_game_tag_layout layout, a FrameLayout root holding one other_game_iv image. Both
 * inflate overloads end in bind, which finds that image before the private constructor runs, so
 * otherGameIv is never null in a built binding.
 */
package com.lannevel.poros.girl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lannevel.poros.girl.R;

import androidx.viewbinding.ViewBinding;

public final class OtherGameTagLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView otherGameIv;

  private OtherGameTagLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView otherGameIv) {
    this.rootView = rootView;
    this.otherGameIv = otherGameIv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OtherGameTagLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OtherGameTagLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so the parent still supplies layout params. When attachToParent is true
    // it is added below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.other_game_tag_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OtherGameTagLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the view that is not found.
    int id;
    // With one lookup, a break can only leave id as R.id.other_game_iv.
    missingId: {
      id = R.id.other_game_iv;
      ImageView otherGameIv = rootView.findViewById(id);
      if (otherGameIv == null) {
        break missingId;
      }

      // A root that is not a FrameLayout throws ClassCastException.
      return new OtherGameTagLayoutBinding((FrameLayout) rootView, otherGameIv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
