/*
 * Wraps the item_newcomer_task_img layout, exposing four child views as typed fields. Both inflate
 * overloads pass the root to bind, which looks up iv, receive_iv, review_fail_iv and status_tv in
 * a fixed order and only then calls the private constructor. Each field of a returned binding is
 * therefore non-null, and the root has to be a ConstraintLayout.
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

import com.lannevel.poros.girl.R;

import androidx.viewbinding.ViewBinding;

public final class ItemNewcomerTaskImgBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView iv;

  @NonNull
  public final ImageView receiveIv;

  @NonNull
  public final ImageView reviewFailIv;

  @NonNull
  public final TextView statusTv;

  private ItemNewcomerTaskImgBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView iv,
      @NonNull ImageView receiveIv, @NonNull ImageView reviewFailIv, @NonNull TextView statusTv) {
    this.rootView = rootView;
    this.iv = iv;
    this.receiveIv = receiveIv;
    this.reviewFailIv = reviewFailIv;
    this.statusTv = statusTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNewcomerTaskImgBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attach, so the root gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNewcomerTaskImgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here so parent layout params apply, and attaching is done separately below.
    // addView needs a non-null parent.
    View root = inflater.inflate(R.layout.item_newcomer_task_img, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNewcomerTaskImgBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // If iv is found and receive_iv is missing, the break leaves id as R.id.receive_iv and the
    // later lookups never run.
    missingId: {
      id = R.id.iv;
      ImageView iv = rootView.findViewById(id);
      if (iv == null) {
        break missingId;
      }

      id = R.id.receive_iv;
      ImageView receiveIv = rootView.findViewById(id);
      if (receiveIv == null) {
        break missingId;
      }

      id = R.id.review_fail_iv;
      ImageView reviewFailIv = rootView.findViewById(id);
      if (reviewFailIv == null) {
        break missingId;
      }

      id = R.id.status_tv;
      TextView statusTv = rootView.findViewById(id);
      if (statusTv == null) {
        break missingId;
      }

      return new ItemNewcomerTaskImgBinding((ConstraintLayout) rootView, iv, receiveIv,
          reviewFailIv, statusTv);
    }
    // getResourceName turns the stored id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
