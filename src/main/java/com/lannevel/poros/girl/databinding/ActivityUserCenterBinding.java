/*
 * Gives typed, final access to the 34 required views of the activity_user_center layout, whose
 * root is a ConstraintLayout. Either inflate overload builds the tree and passes its root to bind.
 * bind searches for each ID in alphabetical order of resource name and runs the private
 * constructor only when every search succeeds. Otherwise it throws a NullPointerException naming
 * the first absent ID. The holder keeps no other state and does no setup of the views, such as
 * giving adapters to its three RecyclerViews.
 */
package com.lannevel.poros.girl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.lannevel.poros.girl.R;
import com.lannevel.poros.girl.widgets.DrawableCenterTextView;

import androidx.viewbinding.ViewBinding;

public final class ActivityUserCenterBinding implements ViewBinding {
  /**
   * The same object bind received; getRoot returns it typed as ConstraintLayout rather than the
   * interface's View, so callers need no cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView addImage;

  /**
   * A ConstraintLayout inside the tree, separate from the root even though both share the type;
   * bind finds it by the app's own content ID.
   */
  @NonNull
  public final ConstraintLayout content;

  /**
   * Typed only as View, so a view of any class carrying the edit_bg ID satisfies the lookup.
   */
  @NonNull
  public final View editBg;

  /**
   * A ConstraintLayout Group, a helper that draws nothing and passes its visibility on to the
   * views it references; which views those are is set in the layout, not here.
   */
  @NonNull
  public final Group editGp;

  @NonNull
  public final DrawableCenterTextView editTv;

  @NonNull
  public final TextView gameTitle;

  @NonNull
  public final TextView heartfeltTv;

  /**
   * Typed as LottieAnimationView, so the view under this ID must be that class or a subclass, or
   * the assignment in bind throws ClassCastException instead of reporting a missing view.
   */
  @NonNull
  public final LottieAnimationView ivAudioPlayStatus;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivRecordSoundIcon;

  @NonNull
  public final ImageView ivUserHeaderBg;

  @NonNull
  public final ImageView kingIv;

  @NonNull
  public final ConstraintLayout kingLayout;

  @NonNull
  public final TextView kingPlatform;

  @NonNull
  public final TextView kingRank;

  @NonNull
  public final TextView kingZone;

  @NonNull
  public final LinearLayout layoutPlaySound;

  /**
   * Like editBg, this ID only has to resolve to some View.
   */
  @NonNull
  public final View line;

  @NonNull
  public final LinearLayout llAudio;

  /**
   * bind checks only that this ID exists somewhere under the root, not where the other views sit
   * relative to it.
   */
  @NonNull
  public final NestedScrollView nsv;

  /**
   * One of three RecyclerViews, with photoRv and taskPhotoRv; none gets an adapter or layout
   * manager here, so each lays out nothing until the caller sets them.
   */
  @NonNull
  public final RecyclerView otherRv;

  @NonNull
  public final ImageView peaceIv;

  @NonNull
  public final ConstraintLayout peaceLayout;

  @NonNull
  public final TextView peacePlatform;

  @NonNull
  public final TextView peaceRank;

  @NonNull
  public final TextView peaceZone;

  @NonNull
  public final RecyclerView photoRv;

  @NonNull
  public final TextView photoTitle;

  @NonNull
  public final RecyclerView taskPhotoRv;

  @NonNull
  public final TextView tvAudioTimer;

  @NonNull
  public final TextView tvSoundStatus;

  @NonNull
  public final TextView tvUserAgeLevel;

  @NonNull
  public final TextView tvUserId;

  @NonNull
  public final TextView tvUserName;

  /**
   * Takes all 35 references by position, and many share a type, so two swapped same-typed
   * arguments in bind would still compile yet fill the wrong fields.
   */
  private ActivityUserCenterBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView addImage, @NonNull ConstraintLayout content, @NonNull View editBg,
      @NonNull Group editGp, @NonNull DrawableCenterTextView editTv, @NonNull TextView gameTitle,
      @NonNull TextView heartfeltTv, @NonNull LottieAnimationView ivAudioPlayStatus,
      @NonNull ImageView ivBack, @NonNull ImageView ivRecordSoundIcon,
      @NonNull ImageView ivUserHeaderBg, @NonNull ImageView kingIv,
      @NonNull ConstraintLayout kingLayout, @NonNull TextView kingPlatform,
      @NonNull TextView kingRank, @NonNull TextView kingZone,
      @NonNull LinearLayout layoutPlaySound, @NonNull View line, @NonNull LinearLayout llAudio,
      @NonNull NestedScrollView nsv, @NonNull RecyclerView otherRv, @NonNull ImageView peaceIv,
      @NonNull ConstraintLayout peaceLayout, @NonNull TextView peacePlatform,
      @NonNull TextView peaceRank, @NonNull TextView peaceZone, @NonNull RecyclerView photoRv,
      @NonNull TextView photoTitle, @NonNull RecyclerView taskPhotoRv, @NonNull TextView tvAudioTimer,
      @NonNull TextView tvSoundStatus, @NonNull TextView tvUserAgeLevel,
      @NonNull TextView tvUserId, @NonNull TextView tvUserName) {
    this.rootView = rootView;
    this.addImage = addImage;
    this.content = content;
    this.editBg = editBg;
    this.editGp = editGp;
    this.editTv = editTv;
    this.gameTitle = gameTitle;
    this.heartfeltTv = heartfeltTv;
    this.ivAudioPlayStatus = ivAudioPlayStatus;
    this.ivBack = ivBack;
    this.ivRecordSoundIcon = ivRecordSoundIcon;
    this.ivUserHeaderBg = ivUserHeaderBg;
    this.kingIv = kingIv;
    this.kingLayout = kingLayout;
    this.kingPlatform = kingPlatform;
    this.kingRank = kingRank;
    this.kingZone = kingZone;
    this.layoutPlaySound = layoutPlaySound;
    this.line = line;
    this.llAudio = llAudio;
    this.nsv = nsv;
    this.otherRv = otherRv;
    this.peaceIv = peaceIv;
    this.peaceLayout = peaceLayout;
    this.peacePlatform = peacePlatform;
    this.peaceRank = peaceRank;
    this.peaceZone = peaceZone;
    this.photoRv = photoRv;
    this.photoTitle = photoTitle;
    this.taskPhotoRv = taskPhotoRv;
    this.tvAudioTimer = tvAudioTimer;
    this.tvSoundStatus = tvSoundStatus;
    this.tvUserAgeLevel = tvUserAgeLevel;
    this.tvUserId = tvUserId;
    this.tvUserName = tvUserName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserCenterBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_ attributes have nothing to build params
    // against until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, because with true LayoutInflater would return
    // parent, and bind would search from parent and then cast it. Passing parent still lets the
    // root's layout params be built for it.
    View root = inflater.inflate(R.layout.activity_user_center, parent, false);
    // True requires a non-null parent; addView then appends the new root as its last child.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserCenterBinding bind(@NonNull View rootView) {
    // Looks up every required view; the first missing one is reported by its resource name.
    int id;
    // Breaking out of this label skips the return and lands on the throw below, with id holding
    // the lookup that failed, so one variable serves all 34 checks.
    missingId: {
      id = R.id.add_image;
      // findViewById checks rootView itself and then its descendants, returning the first match,
      // so a duplicated ID resolves to whichever view the search meets first.
      TextView addImage = rootView.findViewById(id);
      if (addImage == null) {
        break missingId;
      }

      id = R.id.content;
      ConstraintLayout content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.edit_bg;
      View editBg = rootView.findViewById(id);
      if (editBg == null) {
        break missingId;
      }

      id = R.id.edit_gp;
      Group editGp = rootView.findViewById(id);
      if (editGp == null) {
        break missingId;
      }

      id = R.id.edit_tv;
      DrawableCenterTextView editTv = rootView.findViewById(id);
      if (editTv == null) {
        break missingId;
      }

      id = R.id.game_title;
      TextView gameTitle = rootView.findViewById(id);
      if (gameTitle == null) {
        break missingId;
      }

      id = R.id.heartfelt_tv;
      TextView heartfeltTv = rootView.findViewById(id);
      if (heartfeltTv == null) {
        break missingId;
      }

      id = R.id.iv_audio_play_status;
      LottieAnimationView ivAudioPlayStatus = rootView.findViewById(id);
      if (ivAudioPlayStatus == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_record_sound_icon;
      ImageView ivRecordSoundIcon = rootView.findViewById(id);
      if (ivRecordSoundIcon == null) {
        break missingId;
      }

      id = R.id.iv_user_header_bg;
      ImageView ivUserHeaderBg = rootView.findViewById(id);
      if (ivUserHeaderBg == null) {
        break missingId;
      }

      id = R.id.king_iv;
      ImageView kingIv = rootView.findViewById(id);
      if (kingIv == null) {
        break missingId;
      }

      id = R.id.king_layout;
      ConstraintLayout kingLayout = rootView.findViewById(id);
      if (kingLayout == null) {
        break missingId;
      }

      id = R.id.king_platform;
      TextView kingPlatform = rootView.findViewById(id);
      if (kingPlatform == null) {
        break missingId;
      }

      id = R.id.king_rank;
      TextView kingRank = rootView.findViewById(id);
      if (kingRank == null) {
        break missingId;
      }

      id = R.id.king_zone;
      TextView kingZone = rootView.findViewById(id);
      if (kingZone == null) {
        break missingId;
      }

      id = R.id.layout_play_sound;
      LinearLayout layoutPlaySound = rootView.findViewById(id);
      if (layoutPlaySound == null) {
        break missingId;
      }

      id = R.id.line;
      View line = rootView.findViewById(id);
      if (line == null) {
        break missingId;
      }

      id = R.id.ll_audio;
      LinearLayout llAudio = rootView.findViewById(id);
      if (llAudio == null) {
        break missingId;
      }

      id = R.id.nsv;
      NestedScrollView nsv = rootView.findViewById(id);
      if (nsv == null) {
        break missingId;
      }

      id = R.id.other_rv;
      RecyclerView otherRv = rootView.findViewById(id);
      if (otherRv == null) {
        break missingId;
      }

      id = R.id.peace_iv;
      ImageView peaceIv = rootView.findViewById(id);
      if (peaceIv == null) {
        break missingId;
      }

      id = R.id.peace_layout;
      ConstraintLayout peaceLayout = rootView.findViewById(id);
      if (peaceLayout == null) {
        break missingId;
      }

      id = R.id.peace_platform;
      TextView peacePlatform = rootView.findViewById(id);
      if (peacePlatform == null) {
        break missingId;
      }

      id = R.id.peace_rank;
      TextView peaceRank = rootView.findViewById(id);
      if (peaceRank == null) {
        break missingId;
      }

      id = R.id.peace_zone;
      TextView peaceZone = rootView.findViewById(id);
      if (peaceZone == null) {
        break missingId;
      }

      id = R.id.photo_rv;
      RecyclerView photoRv = rootView.findViewById(id);
      if (photoRv == null) {
        break missingId;
      }

      id = R.id.photo_title;
      TextView photoTitle = rootView.findViewById(id);
      if (photoTitle == null) {
        break missingId;
      }

      id = R.id.task_photo_rv;
      RecyclerView taskPhotoRv = rootView.findViewById(id);
      if (taskPhotoRv == null) {
        break missingId;
      }

      id = R.id.tv_audio_timer;
      TextView tvAudioTimer = rootView.findViewById(id);
      if (tvAudioTimer == null) {
        break missingId;
      }

      id = R.id.tv_sound_status;
      TextView tvSoundStatus = rootView.findViewById(id);
      if (tvSoundStatus == null) {
        break missingId;
      }

      id = R.id.tv_user_age_level;
      TextView tvUserAgeLevel = rootView.findViewById(id);
      if (tvUserAgeLevel == null) {
        break missingId;
      }

      id = R.id.tv_user_id;
      TextView tvUserId = rootView.findViewById(id);
      if (tvUserId == null) {
        break missingId;
      }

      id = R.id.tv_user_name;
      TextView tvUserName = rootView.findViewById(id);
      if (tvUserName == null) {
        break missingId;
      }

      // Reached only after all 34 lookups succeed; the cast still requires rootView itself to be a
      // ConstraintLayout.
      return new ActivityUserCenterBinding((ConstraintLayout) rootView, addImage, content, editBg,
          editGp, editTv, gameTitle, heartfeltTv, ivAudioPlayStatus, ivBack, ivRecordSoundIcon,
          ivUserHeaderBg, kingIv, kingLayout, kingPlatform, kingRank, kingZone, layoutPlaySound,
          line, llAudio, nsv, otherRv, peaceIv, peaceLayout, peacePlatform, peaceRank, peaceZone,
          photoRv, photoTitle, taskPhotoRv, tvAudioTimer, tvSoundStatus, tvUserAgeLevel, tvUserId,
          tvUserName);
    }
    // Example: if only tv_user_id is absent, 32 lookups pass and the 33rd breaks out, so the
    // message ends with that ID's full package:type/entry resource name.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown from bind itself, so a layout lacking any listed ID fails before an instance exists
    // and no partly filled holder is returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
