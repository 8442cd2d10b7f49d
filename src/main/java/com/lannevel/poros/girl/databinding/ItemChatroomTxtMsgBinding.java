/*
 * Binds the chat-room text message item, whose whole layout is one EmojiTextView from the
 * vanniktech emoji library. bind casts the root instead of searching by id. messageContent and
 * getRoot therefore refer to the same view, and there is no missing-id path.
 */
package com.lannevel.poros.girl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lannevel.poros.girl.R;
import com.vanniktech.emoji.EmojiTextView;

public final class ItemChatroomTxtMsgBinding implements ViewBinding {
  @NonNull
  private final EmojiTextView rootView;

  @NonNull
  public final EmojiTextView messageContent;

  private ItemChatroomTxtMsgBinding(@NonNull EmojiTextView rootView,
      @NonNull EmojiTextView messageContent) {
    this.rootView = rootView;
    this.messageContent = messageContent;
  }

  @Override
  @NonNull
  public EmojiTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatroomTxtMsgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatroomTxtMsgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false returns the EmojiTextView itself rather than the parent. If attachToParent is true,
    // parent must not be null.
    View root = inflater.inflate(R.layout.item_chatroom_txt_msg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatroomTxtMsgBinding bind(@NonNull View rootView) {
    // The check stops a null root here, because the cast below would accept null and leave both
    // fields null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast fails with ClassCastException when the root is any other view type.
    EmojiTextView messageContent = (EmojiTextView) rootView;

    return new ItemChatroomTxtMsgBinding((EmojiTextView) rootView, messageContent);
  }
}
