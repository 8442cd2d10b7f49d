/*
 * Gives typed access to the eight child views of the fragment_home_me layout: five TextViews and
 * three ImageViews inside a ConstraintLayout root. The inflate overloads create the tree and
 * delegate to bind. bind resolves every child by id in a fixed order and constructs the binding
 * only when all are present. The binding keeps no other state, and each field is final and fixed
 * at construction.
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

import com.lannevel.poros.girl.R;

public final class FragmentHomeMeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView feedBack;

  @NonNull
  public final TextView info;

  @NonNull
  public final ImageView ivUserHead;

  @NonNull
  public final ImageView rightIv;

  @NonNull
  public final TextView setting;

  @NonNull
  public final ImageView topBg;

  @NonNull
  public final TextView tvUserId;

  @NonNull
  public final TextView tvUserName;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private FragmentHomeMeBinding(@NonNull ConstraintLayout rootView, @NonNull TextView feedBack,
      @NonNull TextView info, @NonNull ImageView ivUserHead, @NonNull ImageView rightIv,
      @NonNull TextView setting, @NonNull ImageView topBg, @NonNull TextView tvUserId,
      @NonNull TextView tvUserName) {
    this.rootView = rootView;
    this.feedBack = feedBack;
    this.info = info;
    this.ivUserHead = ivUserHead;
    this.rightIv = rightIv;
    this.setting = setting;
    this.topBg = topBg;
    this.tvUserId = tvUserId;
    this.tvUserName = tvUserName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeMeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeMeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and then added by hand, so bind always receives the layout
    // root rather than the parent that an attaching inflate would return.
    View root = inflater.inflate(R.layout.fragment_home_me, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeMeBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Lookups go feed_back, info, iv_user_head, right_iv, setting, top_bg, tv_user_id,
    // tv_user_name. The first null breaks out, and the later lookups are not attempted.
    missingId: {
      id = R.id.feed_back;
      TextView feedBack = rootView.findViewById(id);
      if (feedBack == null) {
        break missingId;
      }

      id = R.id.info;
      TextView info = rootView.findViewById(id);
      if (info == null) {
        break missingId;
      }

      id = R.id.iv_user_head;
      ImageView ivUserHead = rootView.findViewById(id);
      if (ivUserHead == null) {
        break missingId;
      }

      id = R.id.right_iv;
      ImageView rightIv = rootView.findViewById(id);
      if (rightIv == null) {
        break missingId;
      }

      id = R.id.setting;
      TextView setting = rootView.findViewById(id);
      if (setting == null) {
        break missingId;
      }

      id = R.id.top_bg;
      // findViewById is generic, so if top_bg names a view that is not an ImageView, the
      // assignment throws ClassCastException rather than breaking out.
      ImageView topBg = rootView.findViewById(id);
      if (topBg == null) {
        break missingId;
      }

      id = R.id.tv_user_id;
      TextView tvUserId = rootView.findViewById(id);
      if (tvUserId == null) {
        break missingId;
      }

      id = R.id.tv_user_name;
      TextView tvUserName = rootView.findViewById(id);
      if (tvUserName == null) {
        break missingId;
      }

      // The root cast runs last, after all eight lookups succeed.
      return new FragmentHomeMeBinding((ConstraintLayout) rootView, feedBack, info, ivUserHead,
          rightIv, setting, topBg, tvUserId, tvUserName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
