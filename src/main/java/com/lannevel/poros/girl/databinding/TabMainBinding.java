/*
 * Gives typed access to the three views of the tab_main layout, a dot ImageView, a Lottie
 * animation view and a TextView, inside a ConstraintLayout root. inflate builds the view tree and
 * passes it to bind, and bind can also wrap a tree built elsewhere. bind looks each view up once
 * and stores it in a final field.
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
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.lannevel.poros.girl.R;

public final class TabMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView dot;

  @NonNull
  public final LottieAnimationView imgTab;

  @NonNull
  public final TextView txtTab;

  private TabMainBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView dot,
      @NonNull LottieAnimationView imgTab, @NonNull TextView txtTab) {
    this.rootView = rootView;
    this.dot = dot;
    this.imgTab = imgTab;
    this.txtTab = txtTab;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attachToRoot false so the parent still supplies layout params;
    // it is then added by hand. Passing true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.tab_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabMainBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run dot, img_tab, txt_tab; the first missing view breaks out with id still holding
    // its resource id for the message.
    missingId: {
      id = R.id.dot;
      ImageView dot = rootView.findViewById(id);
      if (dot == null) {
        break missingId;
      }

      id = R.id.img_tab;
      LottieAnimationView imgTab = rootView.findViewById(id);
      if (imgTab == null) {
        break missingId;
      }

      id = R.id.txt_tab;
      TextView txtTab = rootView.findViewById(id);
      if (txtTab == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout, even when every
      // child is found.
      return new TabMainBinding((ConstraintLayout) rootView, dot, imgTab, txtTab);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
