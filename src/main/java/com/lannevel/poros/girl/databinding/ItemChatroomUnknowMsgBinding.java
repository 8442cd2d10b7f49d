/*
 * Binds the item_chatroom_unknow_msg layout. bind finds one image view and two text views by id
 * under a ConstraintLayout root. It sets messageContent to that same root rather than to a child.
 * inflate and bind share one rule: a binding exists only once every child is found, and otherwise
 * the first missing id is reported.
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

public final class ItemChatroomUnknowMsgBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivUnknow;

  @NonNull
  public final ConstraintLayout messageContent;

  @NonNull
  public final TextView tvUnknowDesc;

  @NonNull
  public final TextView tvUnknowTitle;

  private ItemChatroomUnknowMsgBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivUnknow, @NonNull ConstraintLayout messageContent,
      @NonNull TextView tvUnknowDesc, @NonNull TextView tvUnknowTitle) {
    this.rootView = rootView;
    this.ivUnknow = ivUnknow;
    this.messageContent = messageContent;
    this.tvUnknowDesc = tvUnknowDesc;
    this.tvUnknowTitle = tvUnknowTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatroomUnknowMsgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatroomUnknowMsgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the layout root, not the parent. A true attachToParent needs a
    // non-null parent for addView.
    View root = inflater.inflate(R.layout.item_chatroom_unknow_msg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatroomUnknowMsgBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so that a missing view can be reported by its resource name.
    int id;
    missingId: {
      id = R.id.iv_unknow;
      ImageView ivUnknow = rootView.findViewById(id);
      if (ivUnknow == null) {
        break missingId;
      }

      // No lookup is done for messageContent; the cast reuses the root. If the root is not a
      // ConstraintLayout, this throws ClassCastException before the two text lookups run, even
      // though ivUnknow was already found.
      ConstraintLayout messageContent = (ConstraintLayout) rootView;

      id = R.id.tv_unknow_desc;
      TextView tvUnknowDesc = rootView.findViewById(id);
      if (tvUnknowDesc == null) {
        break missingId;
      }

      id = R.id.tv_unknow_title;
      TextView tvUnknowTitle = rootView.findViewById(id);
      if (tvUnknowTitle == null) {
        break missingId;
      }

      return new ItemChatroomUnknowMsgBinding((ConstraintLayout) rootView, ivUnknow, messageContent,
          tvUnknowDesc, tvUnknowTitle);
    }
    // Lookup order is iv_unknow, tv_unknow_desc, tv_unknow_title. For example, with both text
    // views missing, the message names tv_unknow_desc.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
