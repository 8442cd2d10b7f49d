/*
 * Binds the activity_login layout: inflate builds the view tree, and bind collects eight required
 * child views into final fields, among them a CheckBox and two FrameLayouts whose ids start with
 * login_by. bind checks them in a fixed order and constructs the binding only once each one is
 * found, so no field is left null. The root must be a ConstraintLayout for the final cast to
 * succeed.
 */
package com.lannevel.poros.girl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lannevel.poros.girl.R;

public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox cbPrivacyPolicy;

  @NonNull
  public final ImageView ivChatu;

  @NonNull
  public final ImageView ivLoginText;

  @NonNull
  public final LinearLayout llPolicy;

  @NonNull
  public final FrameLayout loginByQq;

  @NonNull
  public final FrameLayout loginByWechat;

  @NonNull
  public final TextView tvPrivacyPolicy;

  @NonNull
  public final TextView tvUserProtocol;

  /**
   * Private; only bind calls it, after all eight lookups succeed. The two FrameLayouts share a
   * type, as do the two ImageViews and the two TextViews, so swapping such a pair in bind's call
   * would still compile.
   */
  private ActivityLoginBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox cbPrivacyPolicy, @NonNull ImageView ivChatu, @NonNull ImageView ivLoginText,
      @NonNull LinearLayout llPolicy, @NonNull FrameLayout loginByQq,
      @NonNull FrameLayout loginByWechat, @NonNull TextView tvPrivacyPolicy,
      @NonNull TextView tvUserProtocol) {
    this.rootView = rootView;
    this.cbPrivacyPolicy = cbPrivacyPolicy;
    this.ivChatu = ivChatu;
    this.ivLoginText = ivLoginText;
    this.llPolicy = llPolicy;
    this.loginByQq = loginByQq;
    this.loginByWechat = loginByWechat;
    this.tvPrivacyPolicy = tvPrivacyPolicy;
    this.tvUserProtocol = tvUserProtocol;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout_ attributes from the XML are not applied.
   */
  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true needs a non-null parent; the layout is always inflated detached, so root
   * stays the layout's own top view.
   */
  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out to the error below.
    int id;
    missingId: {
      // Lookups follow field-name order, so with both iv_chatu and tv_user_protocol absent the
      // error names iv_chatu.
      id = R.id.cb_privacy_policy;
      CheckBox cbPrivacyPolicy = rootView.findViewById(id);
      if (cbPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.iv_chatu;
      ImageView ivChatu = rootView.findViewById(id);
      if (ivChatu == null) {
        break missingId;
      }

      id = R.id.iv_login_text;
      ImageView ivLoginText = rootView.findViewById(id);
      if (ivLoginText == null) {
        break missingId;
      }

      id = R.id.ll_policy;
      LinearLayout llPolicy = rootView.findViewById(id);
      if (llPolicy == null) {
        break missingId;
      }

      id = R.id.login_by_qq;
      FrameLayout loginByQq = rootView.findViewById(id);
      if (loginByQq == null) {
        break missingId;
      }

      id = R.id.login_by_wechat;
      FrameLayout loginByWechat = rootView.findViewById(id);
      if (loginByWechat == null) {
        break missingId;
      }

      id = R.id.tv_privacy_policy;
      TextView tvPrivacyPolicy = rootView.findViewById(id);
      if (tvPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.tv_user_protocol;
      TextView tvUserProtocol = rootView.findViewById(id);
      if (tvUserProtocol == null) {
        break missingId;
      }

      // The ConstraintLayout cast happens only here; a root of another type with all ids present
      // fails with ClassCastException instead.
      return new ActivityLoginBinding((ConstraintLayout) rootView, cbPrivacyPolicy, ivChatu,
          ivLoginText, llPolicy, loginByQq, loginByWechat, tvPrivacyPolicy, tvUserProtocol);
    }
    // The message carries the qualified name, e.g. "com.lannevel.poros.girl:id/ll_policy".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
