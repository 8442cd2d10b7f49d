/*
 * Wraps the item_home_message layout, exposing its avatar, text views and image views as typed
 * fields. Both inflate overloads finish in bind, which looks up each of the seven views by id and
 * only then calls the private constructor, so each field of a built binding is non-null. The root
 * must be a ConstraintLayout.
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

public final class ItemHomeMessageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final TextView content;

  @NonNull
  public final TextView msgNum;

  @NonNull
  public final ImageView redBag;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView title;

  @NonNull
  public final ImageView unread;

  /**
   * Private, so instances come only from bind, after all seven lookups have succeeded.
   */
  private ItemHomeMessageBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView avatar,
      @NonNull TextView content, @NonNull TextView msgNum, @NonNull ImageView redBag,
      @NonNull TextView time, @NonNull TextView title, @NonNull ImageView unread) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.content = content;
    this.msgNum = msgNum;
    this.redBag = redBag;
    this.time = time;
    this.title = title;
    this.unread = unread;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false: the root is neither given parent layout params nor
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false so parent layout params still apply, then attaches by hand.
    // Passing attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_home_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeMessageBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // Each lookup stores its id before searching, so a break leaves id naming the view that
    // failed. The order avatar, content, msg_num, red_bag, time, title, unread decides which id is
    // reported when several are missing.
    missingId: {
      id = R.id.avatar;
      ImageView avatar = rootView.findViewById(id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.content;
      TextView content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.msg_num;
      TextView msgNum = rootView.findViewById(id);
      if (msgNum == null) {
        break missingId;
      }

      id = R.id.red_bag;
      ImageView redBag = rootView.findViewById(id);
      if (redBag == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = rootView.findViewById(id);
      if (time == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.unread;
      ImageView unread = rootView.findViewById(id);
      if (unread == null) {
        break missingId;
      }

      return new ItemHomeMessageBinding((ConstraintLayout) rootView, avatar, content, msgNum,
          redBag, time, title, unread);
    }
    // For example, if avatar and content are found but msg_num is not, id is R.id.msg_num and its
    // resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
