/*
 * Wraps the view_refresh_header layout, a Lottie animation view and a background ImageView in a
 * FrameLayout root. inflate creates the tree and hands it to bind, which finds both views once and
 * keeps them in final fields; getRoot returns the FrameLayout for placing in a parent.
 */
package com.lannevel.poros.girl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.lannevel.poros.girl.R;

public final class ViewRefreshHeaderBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LottieAnimationView anim;

  @NonNull
  public final ImageView animBg;

  private ViewRefreshHeaderBinding(@NonNull FrameLayout rootView, @NonNull LottieAnimationView anim,
      @NonNull ImageView animBg) {
    this.rootView = rootView;
    this.anim = anim;
    this.animBg = animBg;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewRefreshHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewRefreshHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the parent can still supply layout params, then added by hand;
    // attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.view_refresh_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewRefreshHeaderBinding bind(@NonNull View rootView) {
    int id;
    // anim is checked before anim_bg, so when both are missing only anim is named.
    missingId: {
      id = R.id.anim;
      LottieAnimationView anim = rootView.findViewById(id);
      if (anim == null) {
        break missingId;
      }

      id = R.id.anim_bg;
      ImageView animBg = rootView.findViewById(id);
      if (animBg == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a FrameLayout.
      return new ViewRefreshHeaderBinding((FrameLayout) rootView, anim, animBg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
