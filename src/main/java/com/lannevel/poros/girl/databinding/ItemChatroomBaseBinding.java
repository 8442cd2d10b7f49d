/*
 * Binds the shared chat-room message frame. It holds two avatar image views, a FrameLayout named
 * content and two text views, all found by id under a ConstraintLayout root. inflate creates the
 * tree from its resource and passes the root to bind. bind either returns a binding with every
 * field set or throws, naming the first id it could not find. content is typed only as a
 * FrameLayout, so the binding does not fix what that container holds.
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

public final class ItemChatroomBaseBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView avatarBoy;

  @NonNull
  public final ImageView avatarGirl;

  @NonNull
  public final FrameLayout content;

  @NonNull
  public final TextView msgTime;

  @NonNull
  public final TextView tip;

  private ItemChatroomBaseBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView avatarBoy, @NonNull ImageView avatarGirl, @NonNull FrameLayout content,
      @NonNull TextView msgTime, @NonNull TextView tip) {
    this.rootView = rootView;
    this.avatarBoy = avatarBoy;
    this.avatarGirl = avatarGirl;
    this.content = content;
    this.msgTime = msgTime;
    this.tip = tip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatroomBaseBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent paired with false means the addView branch is never reached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatroomBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the layout root. The optional parent is used only for
    // layout parameters, unless the following branch adds the view to it.
    View root = inflater.inflate(R.layout.item_chatroom_base, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatroomBaseBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so that a missing view can be reported by its resource name.
    int id;
    missingId: {
      id = R.id.avatar_boy;
      ImageView avatarBoy = rootView.findViewById(id);
      if (avatarBoy == null) {
        break missingId;
      }

      id = R.id.avatar_girl;
      ImageView avatarGirl = rootView.findViewById(id);
      if (avatarGirl == null) {
        break missingId;
      }

      id = R.id.content;
      FrameLayout content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.msg_time;
      TextView msgTime = rootView.findViewById(id);
      if (msgTime == null) {
        break missingId;
      }

      id = R.id.tip;
      TextView tip = rootView.findViewById(id);
      if (tip == null) {
        break missingId;
      }

      return new ItemChatroomBaseBinding((ConstraintLayout) rootView, avatarBoy, avatarGirl,
          content, msgTime, tip);
    }
    // Lookup order is avatar_boy, avatar_girl, content, msg_time, tip. For example, if only
    // msg_time is missing, the three earlier lookups succeed and the exception names msg_time.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
