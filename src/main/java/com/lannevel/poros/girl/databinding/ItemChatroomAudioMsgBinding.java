/*
 * Binds the chat-room audio message item. bind looks up a Lottie animation view, a nested
 * ConstraintLayout, a text view and a plain View by id, and stores each in a final field. The root
 * is cast to ConstraintLayout, so the layout's top element must be that type. A caller gets a
 * binding only when all four children exist; otherwise bind throws a NullPointerException naming
 * the first missing id.
 */
package com.lannevel.poros.girl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.lannevel.poros.girl.R;

public final class ItemChatroomAudioMsgBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LottieAnimationView ivVoice;

  /**
   * Filled by an id lookup, not by casting the root. It is a container found through the root
   * rather than the root itself, unless the root carries that id.
   */
  @NonNull
  public final ConstraintLayout messageContent;

  @NonNull
  public final TextView tvVoiceTime;

  @NonNull
  public final View unRead;

  private ItemChatroomAudioMsgBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView ivVoice, @NonNull ConstraintLayout messageContent,
      @NonNull TextView tvVoiceTime, @NonNull View unRead) {
    this.rootView = rootView;
    this.ivVoice = ivVoice;
    this.messageContent = messageContent;
    this.tvVoiceTime = tvVoiceTime;
    this.unRead = unRead;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatroomAudioMsgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatroomAudioMsgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the layout root instead of the parent, and the parent still
    // supplies layout parameters. A true attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.item_chatroom_audio_msg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatroomAudioMsgBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so that a missing view can be reported by its resource name.
    int id;
    missingId: {
      id = R.id.iv_voice;
      LottieAnimationView ivVoice = rootView.findViewById(id);
      if (ivVoice == null) {
        break missingId;
      }

      id = R.id.message_content;
      ConstraintLayout messageContent = rootView.findViewById(id);
      if (messageContent == null) {
        break missingId;
      }

      id = R.id.tv_voice_time;
      TextView tvVoiceTime = rootView.findViewById(id);
      if (tvVoiceTime == null) {
        break missingId;
      }

      id = R.id.un_read;
      View unRead = rootView.findViewById(id);
      if (unRead == null) {
        break missingId;
      }

      // The cast of rootView throws ClassCastException if the root is not a ConstraintLayout, even
      // after all four lookups have succeeded.
      return new ItemChatroomAudioMsgBinding((ConstraintLayout) rootView, ivVoice, messageContent,
          tvVoiceTime, unRead);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
