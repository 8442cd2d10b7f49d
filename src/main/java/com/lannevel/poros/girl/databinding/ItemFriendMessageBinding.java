/*
 * Binds the friend-message list item. bind finds two image views, a FrameLayout and five text
 * views by id, and takes rlContent from the root ConstraintLayout. The lookups and the root cast
 * run in one fixed order. inflate builds the tree from its resource and hands the root to bind. A
 * binding is created only when all eight looked-up children exist, and the first missing id in
 * order is reported otherwise.
 */
package com.lannevel.poros.girl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lannevel.poros.girl.R;

public final class ItemFriendMessageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivFriendIcon;

  @NonNull
  public final ImageView ivRelationTag;

  @NonNull
  public final FrameLayout llFriendIcon;

  @NonNull
  public final ConstraintLayout rlContent;

  @NonNull
  public final TextView tvFriendContent;

  @NonNull
  public final TextView tvFriendName;

  @NonNull
  public final TextView tvMessageTime;

  @NonNull
  public final TextView tvMessageUnreadCount;

  @NonNull
  public final TextView tvOnlineState;

  private ItemFriendMessageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivFriendIcon, @NonNull ImageView ivRelationTag,
      @NonNull FrameLayout llFriendIcon, @NonNull ConstraintLayout rlContent,
      @NonNull TextView tvFriendContent, @NonNull TextView tvFriendName,
      @NonNull TextView tvMessageTime, @NonNull TextView tvMessageUnreadCount,
      @NonNull TextView tvOnlineState) {
    this.rootView = rootView;
    this.ivFriendIcon = ivFriendIcon;
    this.ivRelationTag = ivRelationTag;
    this.llFriendIcon = llFriendIcon;
    this.rlContent = rlContent;
    this.tvFriendContent = tvFriendContent;
    this.tvFriendName = tvFriendName;
    this.tvMessageTime = tvMessageTime;
    this.tvMessageUnreadCount = tvMessageUnreadCount;
    this.tvOnlineState = tvOnlineState;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFriendMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no container layout parameters and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFriendMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false returns the layout root instead of the parent. When attachToParent is true, parent
    // must be non-null for addView.
    View root = inflater.inflate(R.layout.item_friend_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFriendMessageBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so that a missing view can be reported by its resource name.
    int id;
    missingId: {
      id = R.id.iv_friend_icon;
      ImageView ivFriendIcon = rootView.findViewById(id);
      if (ivFriendIcon == null) {
        break missingId;
      }

      id = R.id.iv_relation_tag;
      ImageView ivRelationTag = rootView.findViewById(id);
      if (ivRelationTag == null) {
        break missingId;
      }

      id = R.id.ll_friend_icon;
      FrameLayout llFriendIcon = rootView.findViewById(id);
      if (llFriendIcon == null) {
        break missingId;
      }

      // The cast sits between the lookups. If the root is not a ConstraintLayout,
      // ClassCastException is thrown after iv_friend_icon, iv_relation_tag and ll_friend_icon are
      // found, and the five text-view lookups never run. In that case a missing text view is not
      // reported.
      ConstraintLayout rlContent = (ConstraintLayout) rootView;

      id = R.id.tv_friend_content;
      TextView tvFriendContent = rootView.findViewById(id);
      if (tvFriendContent == null) {
        break missingId;
      }

      id = R.id.tv_friend_name;
      TextView tvFriendName = rootView.findViewById(id);
      if (tvFriendName == null) {
        break missingId;
      }

      id = R.id.tv_message_time;
      TextView tvMessageTime = rootView.findViewById(id);
      if (tvMessageTime == null) {
        break missingId;
      }

      id = R.id.tv_message_unread_count;
      TextView tvMessageUnreadCount = rootView.findViewById(id);
      if (tvMessageUnreadCount == null) {
        break missingId;
      }

      id = R.id.tv_online_state;
      TextView tvOnlineState = rootView.findViewById(id);
      if (tvOnlineState == null) {
        break missingId;
      }

      // rootView and rlContent are the same object, so getRoot and rlContent return one view.
      return new ItemFriendMessageBinding((ConstraintLayout) rootView, ivFriendIcon, ivRelationTag,
          llFriendIcon, rlContent, tvFriendContent, tvFriendName, tvMessageTime,
          tvMessageUnreadCount, tvOnlineState);
    }
    // Lookup order is iv_friend_icon, iv_relation_tag, ll_friend_icon, then the root cast, then
    // tv_friend_content, tv_friend_name, tv_message_time, tv_message_unread_count,
    // tv_online_state. For example, if tv_message_time and tv_online_state are both absent, the
    // message names tv_message_time.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
