/*
 * Gives typed access to the fifteen views of the view_chat_room_input layout: an EditText for
 * typing, send and voice-send labels, emoji, voice and more-option controls, an EmojiViewX panel
 * and several containers, all under a ConstraintLayout root. inflate builds the view tree and
 * passes it to bind, and bind can also wrap a tree inflated elsewhere. Every field is final and
 * set once in the constructor, so inflating the layout again needs a new binding.
 */
package com.lannevel.poros.girl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lannevel.poros.girl.R;
import com.lannevel.poros.girl.widgets.EmojiViewX;

public final class ViewChatRoomInputBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout camera;

  @NonNull
  public final TextView cpInvite;

  @NonNull
  public final ImageView emoji;

  @NonNull
  public final EmojiViewX emojiView;

  @NonNull
  public final ImageView gangUp;

  @NonNull
  public final EditText inputEdit;

  @NonNull
  public final ConstraintLayout inputItemLayout;

  @NonNull
  public final ImageView inputMore;

  @NonNull
  public final ConstraintLayout inputMoreLayout;

  @NonNull
  public final LinearLayout other;

  @NonNull
  public final LinearLayout pictureSelector;

  @NonNull
  public final TextView send;

  @NonNull
  public final TextView sendVoice;

  /**
   * Typed as plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View stubKeyboard;

  @NonNull
  public final ImageView voice;

  private ViewChatRoomInputBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout camera, @NonNull TextView cpInvite, @NonNull ImageView emoji,
      @NonNull EmojiViewX emojiView, @NonNull ImageView gangUp, @NonNull EditText inputEdit,
      @NonNull ConstraintLayout inputItemLayout, @NonNull ImageView inputMore,
      @NonNull ConstraintLayout inputMoreLayout, @NonNull LinearLayout other,
      @NonNull LinearLayout pictureSelector, @NonNull TextView send, @NonNull TextView sendVoice,
      @NonNull View stubKeyboard, @NonNull ImageView voice) {
    this.rootView = rootView;
    this.camera = camera;
    this.cpInvite = cpInvite;
    this.emoji = emoji;
    this.emojiView = emojiView;
    this.gangUp = gangUp;
    this.inputEdit = inputEdit;
    this.inputItemLayout = inputItemLayout;
    this.inputMore = inputMore;
    this.inputMoreLayout = inputMoreLayout;
    this.other = other;
    this.pictureSelector = pictureSelector;
    this.send = send;
    this.sendVoice = sendVoice;
    this.stubKeyboard = stubKeyboard;
    this.voice = voice;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent, the root's layout_ attributes in the XML are not turned into LayoutParams
   * until the view is added somewhere.
   */
  @NonNull
  public static ViewChatRoomInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewChatRoomInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the parent can still supply layout params, then adds the view
    // itself. attachToParent true with a null parent throws a NullPointerException at addView.
    View root = inflater.inflate(R.layout.view_chat_room_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewChatRoomInputBinding bind(@NonNull View rootView) {
    int id;
    // Views are checked in a fixed order, from camera through voice; the first missing one breaks
    // out of this block with id still set to its resource id. For example, if both emoji and voice
    // were absent, only emoji would be named.
    missingId: {
      id = R.id.camera;
      // findViewById searches the root and all its descendants, so any view in the tree with this
      // id passes the check, not only a direct child.
      LinearLayout camera = rootView.findViewById(id);
      if (camera == null) {
        break missingId;
      }

      id = R.id.cp_invite;
      TextView cpInvite = rootView.findViewById(id);
      if (cpInvite == null) {
        break missingId;
      }

      id = R.id.emoji;
      ImageView emoji = rootView.findViewById(id);
      if (emoji == null) {
        break missingId;
      }

      id = R.id.emoji_view;
      EmojiViewX emojiView = rootView.findViewById(id);
      if (emojiView == null) {
        break missingId;
      }

      id = R.id.gang_up;
      ImageView gangUp = rootView.findViewById(id);
      if (gangUp == null) {
        break missingId;
      }

      id = R.id.input_edit;
      EditText inputEdit = rootView.findViewById(id);
      if (inputEdit == null) {
        break missingId;
      }

      id = R.id.input_item_layout;
      ConstraintLayout inputItemLayout = rootView.findViewById(id);
      if (inputItemLayout == null) {
        break missingId;
      }

      id = R.id.input_more;
      ImageView inputMore = rootView.findViewById(id);
      if (inputMore == null) {
        break missingId;
      }

      id = R.id.input_more_layout;
      ConstraintLayout inputMoreLayout = rootView.findViewById(id);
      if (inputMoreLayout == null) {
        break missingId;
      }

      id = R.id.other;
      LinearLayout other = rootView.findViewById(id);
      if (other == null) {
        break missingId;
      }

      id = R.id.picture_selector;
      LinearLayout pictureSelector = rootView.findViewById(id);
      if (pictureSelector == null) {
        break missingId;
      }

      id = R.id.send;
      TextView send = rootView.findViewById(id);
      if (send == null) {
        break missingId;
      }

      id = R.id.send_voice;
      TextView sendVoice = rootView.findViewById(id);
      if (sendVoice == null) {
        break missingId;
      }

      id = R.id.stub_keyboard;
      View stubKeyboard = rootView.findViewById(id);
      if (stubKeyboard == null) {
        break missingId;
      }

      id = R.id.voice;
      ImageView voice = rootView.findViewById(id);
      if (voice == null) {
        break missingId;
      }

      // Reached only when every lookup above found a view. The cast throws ClassCastException if
      // the root is not a ConstraintLayout.
      return new ViewChatRoomInputBinding((ConstraintLayout) rootView, camera, cpInvite, emoji,
          emojiView, gangUp, inputEdit, inputItemLayout, inputMore, inputMoreLayout, other,
          pictureSelector, send, sendVoice, stubKeyboard, voice);
    }
    // getResourceName gives the full package:type/entry name of the first missing id, which goes
    // into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
