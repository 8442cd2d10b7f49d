/*
 * Wraps the root of the activity_scheme_filter layout, a FrameLayout, without referencing any
 * child views. inflate feeds bind a freshly inflated root, and bind checks it for null and casts
 * it.
 */
package com.lannevel.poros.girl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lannevel.poros.girl.R;

public final class ActivitySchemeFilterBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private ActivitySchemeFilterBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySchemeFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true requires a non-null parent; the root is never attached during inflation,
   * so inflate returns it rather than parent.
   */
  @NonNull
  public static ActivitySchemeFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_scheme_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySchemeFilterBinding bind(@NonNull View rootView) {
    // Needed because the cast below accepts null; the check turns it into an immediate
    // NullPointerException naming rootView instead of a binding with a null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ActivitySchemeFilterBinding((FrameLayout) rootView);
  }
}
