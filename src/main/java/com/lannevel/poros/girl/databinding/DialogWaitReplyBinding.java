/*
 * Holds the ConstraintLayout root of a layout with five required children: a plain View, two
 * images and two text views. Both inflate overloads finish in bind, which looks each child up by
 * id and either builds the binding or throws a NullPointerException naming the first id not found.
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

public final class DialogWaitReplyBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  /**
   * Plain View, so bind accepts any view type carrying the bg id.
   */
  public final View bg;

  public final ImageView close;

  public final TextView des;

  public final ImageView image;

  public final TextView reply;

  private DialogWaitReplyBinding(ConstraintLayout rootView, View bg,
      ImageView close, TextView des, ImageView image,
      TextView reply) {
    this.rootView = rootView;
    this.bg = bg;
    this.close = close;
    this.des = des;
    this.image = image;
    this.reply = reply;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static DialogWaitReplyBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogWaitReplyBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Attaching through the inflater would make it return parent instead of the layout root, so
    // attaching is done here with addView.
    View root = inflater.inflate(R.layout.dialog_wait_reply, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogWaitReplyBinding bind(View rootView) {
    // Looks up each required child in turn; the first missing id is reported.
    int id;
    missingId: {
      id = R.id.bg;
      View bg = rootView.findViewById(id);
      if (bg == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = rootView.findViewById(id);
      if (close == null) {
        break missingId;
      }

      id = R.id.des;
      TextView des = rootView.findViewById(id);
      if (des == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      id = R.id.reply;
      TextView reply = rootView.findViewById(id);
      if (reply == null) {
        break missingId;
      }

      // The root cast happens only after all five children are found, and it throws
      // ClassCastException if the root is not a ConstraintLayout.
      return new DialogWaitReplyBinding((ConstraintLayout) rootView, bg, close, des, image, reply);
    }
    // Reached only after a break; id then holds the failed lookup, so a missing reply, with the
    // other four present, is reported as reply.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
