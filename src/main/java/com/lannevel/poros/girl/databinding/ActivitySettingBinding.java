/*
 * Holds final, typed references to the views of the activity_setting layout, so callers reach them
 * without searching the tree again. Either inflate overload builds the view tree and hands its
 * root to bind. bind finds each required child by ID and either builds the holder or throws a
 * NullPointerException naming the absent ID. The root must be a ConstraintLayout, and getRoot
 * returns it.
 */
package com.lannevel.poros.girl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lannevel.poros.girl.R;
import com.lannevel.poros.girl.widgets.CustomHeader;

import androidx.viewbinding.ViewBinding;

public final class ActivitySettingBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot, whose return type is narrowed from the interface's
   * View to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView channel;

  @NonNull
  public final TextView channelTv;

  @NonNull
  public final CustomHeader header;

  @NonNull
  public final TextView logout;

  @NonNull
  public final TextView privacyPolicy;

  @NonNull
  public final TextView userAgreement;

  @NonNull
  public final TextView version;

  @NonNull
  public final TextView versionTv;

  /**
   * Private, so bind is the only way to get an instance, and every field arrives already checked
   * as non-null.
   */
  private ActivitySettingBinding(@NonNull ConstraintLayout rootView, @NonNull TextView channel,
      @NonNull TextView channelTv, @NonNull CustomHeader header, @NonNull TextView logout,
      @NonNull TextView privacyPolicy, @NonNull TextView userAgreement, @NonNull TextView version,
      @NonNull TextView versionTv) {
    this.rootView = rootView;
    this.channel = channel;
    this.channelTv = channelTv;
    this.header = header;
    this.logout = logout;
    this.privacyPolicy = privacyPolicy;
    this.userAgreement = userAgreement;
    this.version = version;
    this.versionTv = versionTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent, so nothing can be attached and the root's layout_ attributes
    // get no parent to build params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching is asked for: with true, LayoutInflater returns
    // parent instead of the new tree, and bind needs the new root. Passing parent still builds
    // layout params for it.
    View root = inflater.inflate(R.layout.activity_setting, parent, false);
    // Asking to attach requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingBinding bind(@NonNull View rootView) {
    // Looks up every required view; the first missing one is reported by its resource name.
    int id;
    // Any failed lookup breaks out of this labeled block with id still set to the failing ID,
    // which skips the constructor.
    missingId: {
      id = R.id.channel;
      TextView channel = rootView.findViewById(id);
      if (channel == null) {
        break missingId;
      }

      id = R.id.channel_tv;
      TextView channelTv = rootView.findViewById(id);
      if (channelTv == null) {
        break missingId;
      }

      id = R.id.header;
      CustomHeader header = rootView.findViewById(id);
      if (header == null) {
        break missingId;
      }

      id = R.id.logout;
      TextView logout = rootView.findViewById(id);
      if (logout == null) {
        break missingId;
      }

      id = R.id.privacy_policy;
      TextView privacyPolicy = rootView.findViewById(id);
      if (privacyPolicy == null) {
        break missingId;
      }

      id = R.id.user_agreement;
      TextView userAgreement = rootView.findViewById(id);
      if (userAgreement == null) {
        break missingId;
      }

      id = R.id.version;
      TextView version = rootView.findViewById(id);
      if (version == null) {
        break missingId;
      }

      id = R.id.version_tv;
      TextView versionTv = rootView.findViewById(id);
      if (versionTv == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeed; rootView itself must be a ConstraintLayout
      // or this cast throws ClassCastException.
      return new ActivitySettingBinding((ConstraintLayout) rootView, channel, channelTv, header,
          logout, privacyPolicy, userAgreement, version, versionTv);
    }
    // Example: if logout is absent, channel, channel_tv and header are found and the fourth lookup
    // breaks out, so the message names logout's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
