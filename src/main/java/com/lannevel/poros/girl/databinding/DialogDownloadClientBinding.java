/*
 * Binds the dialog_download_client layout, which carries a content text, a progress frame with its
 * ProgressBar and progress text, an update image, an inner container, a cancel image, and confirm
 * and title texts, all under a ConstraintLayout root. bind looks up all nine views in order and
 * builds the binding only if none is missing; the root itself is the tenth field and is not looked
 * up.
 */
package com.lannevel.poros.girl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lannevel.poros.girl.R;

public final class DialogDownloadClientBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView content;

  @NonNull
  public final FrameLayout flProgress;

  @NonNull
  public final ImageView ivUpdate;

  @NonNull
  public final ProgressBar progress;

  /**
   * A nested ConstraintLayout separate from rootView, reached through its own rl_container ID.
   */
  @NonNull
  public final ConstraintLayout rlContainer;

  /**
   * Held as an ImageView, and bind assigns the tv_cancel lookup to that type, so the view under
   * this ID must be an ImageView or a subclass.
   */
  @NonNull
  public final ImageView tvCancel;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvProgress;

  @NonNull
  public final TextView tvTitle;

  private DialogDownloadClientBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView content, @NonNull FrameLayout flProgress, @NonNull ImageView ivUpdate,
      @NonNull ProgressBar progress, @NonNull ConstraintLayout rlContainer,
      @NonNull ImageView tvCancel, @NonNull TextView tvConfirm, @NonNull TextView tvProgress,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.content = content;
    this.flProgress = flProgress;
    this.ivUpdate = ivUpdate;
    this.progress = progress;
    this.rlContainer = rlContainer;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
    this.tvProgress = tvProgress;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDownloadClientBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDownloadClientBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs the root's layout params here; adding happens below when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_download_client, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDownloadClientBinding bind(@NonNull View rootView) {
    // id always holds the view looked up last, so a missing view is reported by its name.
    int id;
    // Nine lookups run in field order. Any null ends the block early, so later views are never
    // searched and the thrown message names just the first absent ID.
    missingId: {
      id = R.id.content;
      TextView content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.fl_progress;
      // Each assignment narrows the found View to the declared type without a check, so a view of
      // another type under this ID throws ClassCastException instead of the missing-view error.
      FrameLayout flProgress = rootView.findViewById(id);
      if (flProgress == null) {
        break missingId;
      }

      id = R.id.iv_update;
      ImageView ivUpdate = rootView.findViewById(id);
      if (ivUpdate == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = rootView.findViewById(id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.rl_container;
      ConstraintLayout rlContainer = rootView.findViewById(id);
      if (rlContainer == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      ImageView tvCancel = rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = rootView.findViewById(id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_progress;
      TextView tvProgress = rootView.findViewById(id);
      if (tvProgress == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      return new DialogDownloadClientBinding((ConstraintLayout) rootView, content, flProgress,
          ivUpdate, progress, rlContainer, tvCancel, tvConfirm, tvProgress, tvTitle);
    }
    // E.g. if the first five lookups succeed and tv_cancel is absent, id holds R.id.tv_cancel and
    // the message ends in id/tv_cancel.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
