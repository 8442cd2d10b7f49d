/*
 * Gives typed access to a layout with a ConstraintLayout root and eight required children: three
 * text views, three images, a nested ConstraintLayout and a plain View. The inflate overloads
 * inflate the layout and pass the root to bind, which checks the children in the order of the
 * constructor's parameters. bind returns the binding when all are found and otherwise throws a
 * NullPointerException with the resource name of the first missing id.
 */
package com.lannevel.poros.girl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lannevel.poros.girl.R;

public final class DialogUploadPictureTaskBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final TextView button;

  public final TextView cancel;

  public final ImageView close;

  /**
   * Held as a ConstraintLayout, so bind fails with ClassCastException if the view carrying the
   * content id is any other type.
   */
  public final ConstraintLayout content;

  public final TextView desc;

  public final ImageView imageIv;

  public final ImageView operateIv;

  /**
   * Typed as plain View, so any view type with the space id satisfies bind.
   */
  public final View space;

  private DialogUploadPictureTaskBinding(ConstraintLayout rootView,
      TextView button, TextView cancel, ImageView close,
      ConstraintLayout content, TextView desc, ImageView imageIv,
      ImageView operateIv, View space) {
    this.rootView = rootView;
    this.button = button;
    this.cancel = cancel;
    this.close = close;
    this.content = content;
    this.desc = desc;
    this.imageIv = imageIv;
    this.operateIv = operateIv;
    this.space = space;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static DialogUploadPictureTaskBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogUploadPictureTaskBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the addView below, so parent is needed only for layout parameters
    // unless attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_upload_picture_task, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogUploadPictureTaskBinding bind(View rootView) {
    // Looks up each required child in turn; the first missing id is reported.
    int id;
    // With eight sequential checks, the error path reports only the first absent id; for example,
    // if both desc and space are missing, the message names desc.
    missingId: {
      id = R.id.button;
      TextView button = rootView.findViewById(id);
      if (button == null) {
        break missingId;
      }

      id = R.id.cancel;
      TextView cancel = rootView.findViewById(id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = rootView.findViewById(id);
      if (close == null) {
        break missingId;
      }

      id = R.id.content;
      ConstraintLayout content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.desc;
      TextView desc = rootView.findViewById(id);
      if (desc == null) {
        break missingId;
      }

      id = R.id.image_iv;
      ImageView imageIv = rootView.findViewById(id);
      if (imageIv == null) {
        break missingId;
      }

      id = R.id.operate_iv;
      ImageView operateIv = rootView.findViewById(id);
      if (operateIv == null) {
        break missingId;
      }

      id = R.id.space;
      View space = rootView.findViewById(id);
      if (space == null) {
        break missingId;
      }

      return new DialogUploadPictureTaskBinding((ConstraintLayout) rootView, button, cancel, close,
          content, desc, imageIv, operateIv, space);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
