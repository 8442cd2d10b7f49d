/*
 * Binds the chat-room layout's views to typed fields so the activity needs no lookups of its own.
 * Both inflate overloads end in bind. You can also call bind directly with a root that is already
 * inflated. bind looks up each child by ID and either returns a complete binding or throws, so a
 * binding never holds a null view. The instance only keeps references, so it is valid for as long
 * as the view tree it was built from.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.lannevel.poros.girl.R;
import com.lannevel.poros.girl.business.chat.view.ChatRoomInputView;

/**
 * Typed views of R.layout.activity_chat_room: the header (back, title, status, balance), the
 * common-games row, the message list and the input bar. All ten child views are required.
 */
public final class ActivityChatRoomBinding implements ViewBinding {
  /**
   * getRoot hands out the root. Because bind casts the given view to ConstraintLayout, the
   * layout's top element must be one.
   */
  @NonNull
  private final ConstraintLayout rootView;
  @NonNull
  public final TextView balance;
  @NonNull
  public final TextView desc;
  @NonNull
  public final TextView favoriteGames;
  @NonNull
  public final ConstraintLayout favoriteLayout;
  @NonNull
  public final TextView favoriteStart;
  @NonNull
  public final ChatRoomInputView inputView;
  @NonNull
  public final ImageView ivBack;
  @NonNull
  public final TextView moreFavorite;
  @NonNull
  public final RecyclerView rcMessage;
  @NonNull
  public final TextView title;
  /**
   * The constructor is private, so instances come only from bind, after it has checked that no
   * argument is null.
   */
  private ActivityChatRoomBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView balance,
      @NonNull TextView desc,
      @NonNull TextView favoriteGames,
      @NonNull ConstraintLayout favoriteLayout,
      @NonNull TextView favoriteStart,
      @NonNull ChatRoomInputView inputView,
      @NonNull ImageView ivBack,
      @NonNull TextView moreFavorite,
      @NonNull RecyclerView rcMessage,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.balance = balance;
    this.desc = desc;
    this.favoriteGames = favoriteGames;
    this.favoriteLayout = favoriteLayout;
    this.favoriteStart = favoriteStart;
    this.inputView = inputView;
    this.ivBack = ivBack;
    this.moreFavorite = moreFavorite;
    this.rcMessage = rcMessage;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChatRoomBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root element's layout params are not applied and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChatRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached, and the root is added to the parent below if
    // needed. This way bind receives the inflated layout, not the parent that an attaching inflate
    // would return.
    View root = inflater.inflate(R.layout.activity_chat_room, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChatRoomBinding bind(@NonNull View rootView) {
    // Holds the ID being looked up, so after a break it still names the view that was not found.
    int id;
    // Lookups run in ID-name order; the first missing view is reported.
    missingId: {
      id = R.id.balance;
      TextView balance = rootView.findViewById(id);
      if (balance == null) {
        break missingId;
      }

      id = R.id.desc;
      TextView desc = rootView.findViewById(id);
      if (desc == null) {
        break missingId;
      }

      id = R.id.favorite_games;
      TextView favoriteGames = rootView.findViewById(id);
      if (favoriteGames == null) {
        break missingId;
      }

      id = R.id.favorite_layout;
      ConstraintLayout favoriteLayout = rootView.findViewById(id);
      if (favoriteLayout == null) {
        break missingId;
      }

      id = R.id.favorite_start;
      TextView favoriteStart = rootView.findViewById(id);
      if (favoriteStart == null) {
        break missingId;
      }

      id = R.id.input_view;
      ChatRoomInputView inputView = rootView.findViewById(id);
      if (inputView == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.more_favorite;
      TextView moreFavorite = rootView.findViewById(id);
      if (moreFavorite == null) {
        break missingId;
      }

      id = R.id.rc_message;
      RecyclerView rcMessage = rootView.findViewById(id);
      if (rcMessage == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // This line is reached only when every lookup succeeded. The cast throws ClassCastException
      // if the root is not a ConstraintLayout.
      return new ActivityChatRoomBinding((ConstraintLayout) rootView, balance, desc, favoriteGames, favoriteLayout, favoriteStart, inputView, ivBack, moreFavorite, rcMessage, title);
    }
    // For example, if the layout lacks rc_message, id is R.id.rc_message here and the message
    // carries its full name in the form package:id/rc_message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
