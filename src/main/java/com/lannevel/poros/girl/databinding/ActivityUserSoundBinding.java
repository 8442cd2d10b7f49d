/*
 * Holds final, typed references to the 19 required views of the activity_user_sound layout, whose
 * root must be a RelativeLayout. inflate creates the tree and bind walks it, looking up each ID in
 * alphabetical order of resource name. Only when all are found does the private constructor run;
 * otherwise a NullPointerException names the first absent ID. Nothing here listens for events or
 * changes the views, so all behavior lives with the code that uses these fields.
 */
package com.lannevel.poros.girl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lannevel.poros.girl.R;

import androidx.viewbinding.ViewBinding;

public final class ActivityUserSoundBinding implements ViewBinding {
  /**
   * Typed RelativeLayout, which getRoot returns directly; bind's cast fills it, so the layout's
   * top-level element must be of that class.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView audioTagTitle;

  @NonNull
  public final ImageView ivAudioRecord;

  @NonNull
  public final ImageView ivAudioRecordAnim;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivDeleteAudio;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final ImageView ivPlayBg;

  @NonNull
  public final ImageView ivSaveAudio;

  @NonNull
  public final ConstraintLayout layoutBg;

  @NonNull
  public final ConstraintLayout layoutSoundTitle;

  /**
   * Also a RelativeLayout, but a nested one found by the layout_title ID, distinct from the root.
   */
  @NonNull
  public final RelativeLayout layoutTitle;

  @NonNull
  public final TextView tvAudioPlayTimer;

  @NonNull
  public final TextView tvAudioTimer;

  @NonNull
  public final TextView tvChange;

  @NonNull
  public final TextView tvSoundText;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public final TextView tvTitle;

  /**
   * viewAudio and viewPlay are both ConstraintLayouts found by separate IDs; the binding itself
   * never shows or hides either.
   */
  @NonNull
  public final ConstraintLayout viewAudio;

  @NonNull
  public final ConstraintLayout viewPlay;

  /**
   * Arguments are positional and long runs share a type, so bind's call must list them in exactly
   * this order; the compiler cannot catch two swapped ImageViews or TextViews.
   */
  private ActivityUserSoundBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView audioTagTitle, @NonNull ImageView ivAudioRecord,
      @NonNull ImageView ivAudioRecordAnim, @NonNull ImageView ivBack,
      @NonNull ImageView ivDeleteAudio, @NonNull ImageView ivPlay, @NonNull ImageView ivPlayBg,
      @NonNull ImageView ivSaveAudio, @NonNull ConstraintLayout layoutBg,
      @NonNull ConstraintLayout layoutSoundTitle, @NonNull RelativeLayout layoutTitle,
      @NonNull TextView tvAudioPlayTimer, @NonNull TextView tvAudioTimer, @NonNull TextView tvChange,
      @NonNull TextView tvSoundText, @NonNull TextView tvTip, @NonNull TextView tvTitle,
      @NonNull ConstraintLayout viewAudio, @NonNull ConstraintLayout viewPlay) {
    this.rootView = rootView;
    this.audioTagTitle = audioTagTitle;
    this.ivAudioRecord = ivAudioRecord;
    this.ivAudioRecordAnim = ivAudioRecordAnim;
    this.ivBack = ivBack;
    this.ivDeleteAudio = ivDeleteAudio;
    this.ivPlay = ivPlay;
    this.ivPlayBg = ivPlayBg;
    this.ivSaveAudio = ivSaveAudio;
    this.layoutBg = layoutBg;
    this.layoutSoundTitle = layoutSoundTitle;
    this.layoutTitle = layoutTitle;
    this.tvAudioPlayTimer = tvAudioPlayTimer;
    this.tvAudioTimer = tvAudioTimer;
    this.tvChange = tvChange;
    this.tvSoundText = tvSoundText;
    this.tvTip = tvTip;
    this.tvTitle = tvTitle;
    this.viewAudio = viewAudio;
    this.viewPlay = viewPlay;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserSoundBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent, so attaching is impossible and the root's layout_ params are
    // not built.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserSoundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout resource is fixed. attachToRoot stays false so the call returns the new root,
    // which is what bind must receive.
    View root = inflater.inflate(R.layout.activity_user_sound, parent, false);
    // Passing true with a null parent fails at this addView call, so a parent must accompany any
    // request to attach.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserSoundBinding bind(@NonNull View rootView) {
    // Looks up every required view; the first missing one is reported by its resource name.
    int id;
    // On break, control skips the return and reaches the resource-name lookup, with id left at the
    // last ID tried.
    missingId: {
      id = R.id.audio_tag_title;
      TextView audioTagTitle = rootView.findViewById(id);
      if (audioTagTitle == null) {
        break missingId;
      }

      id = R.id.iv_audio_record;
      ImageView ivAudioRecord = rootView.findViewById(id);
      if (ivAudioRecord == null) {
        break missingId;
      }

      id = R.id.iv_audio_record_anim;
      // Typed ImageView, so a view of another class under this ID, say a TextView, fails with
      // ClassCastException at this assignment rather than being reported as missing.
      ImageView ivAudioRecordAnim = rootView.findViewById(id);
      if (ivAudioRecordAnim == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_delete_audio;
      ImageView ivDeleteAudio = rootView.findViewById(id);
      if (ivDeleteAudio == null) {
        break missingId;
      }

      id = R.id.iv_play;
      ImageView ivPlay = rootView.findViewById(id);
      if (ivPlay == null) {
        break missingId;
      }

      id = R.id.iv_play_bg;
      ImageView ivPlayBg = rootView.findViewById(id);
      if (ivPlayBg == null) {
        break missingId;
      }

      id = R.id.iv_save_audio;
      ImageView ivSaveAudio = rootView.findViewById(id);
      if (ivSaveAudio == null) {
        break missingId;
      }

      id = R.id.layout_bg;
      ConstraintLayout layoutBg = rootView.findViewById(id);
      if (layoutBg == null) {
        break missingId;
      }

      id = R.id.layout_sound_title;
      ConstraintLayout layoutSoundTitle = rootView.findViewById(id);
      if (layoutSoundTitle == null) {
        break missingId;
      }

      id = R.id.layout_title;
      RelativeLayout layoutTitle = rootView.findViewById(id);
      if (layoutTitle == null) {
        break missingId;
      }

      id = R.id.tv_audio_play_timer;
      TextView tvAudioPlayTimer = rootView.findViewById(id);
      if (tvAudioPlayTimer == null) {
        break missingId;
      }

      id = R.id.tv_audio_timer;
      TextView tvAudioTimer = rootView.findViewById(id);
      if (tvAudioTimer == null) {
        break missingId;
      }

      id = R.id.tv_change;
      TextView tvChange = rootView.findViewById(id);
      if (tvChange == null) {
        break missingId;
      }

      id = R.id.tv_sound_text;
      TextView tvSoundText = rootView.findViewById(id);
      if (tvSoundText == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      TextView tvTip = rootView.findViewById(id);
      if (tvTip == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_audio;
      ConstraintLayout viewAudio = rootView.findViewById(id);
      if (viewAudio == null) {
        break missingId;
      }

      id = R.id.view_play;
      ConstraintLayout viewPlay = rootView.findViewById(id);
      if (viewPlay == null) {
        break missingId;
      }

      // Runs once every ID has a view; if rootView is not a RelativeLayout, this cast throws even
      // though all lookups passed.
      return new ActivityUserSoundBinding((RelativeLayout) rootView, audioTagTitle, ivAudioRecord,
          ivAudioRecordAnim, ivBack, ivDeleteAudio, ivPlay, ivPlayBg, ivSaveAudio, layoutBg,
          layoutSoundTitle, layoutTitle, tvAudioPlayTimer, tvAudioTimer, tvChange, tvSoundText,
          tvTip, tvTitle, viewAudio, viewPlay);
    }
    // Example: with iv_play and tv_tip both absent, the sixth lookup breaks first, so only iv_play
    // appears in the message and tv_tip is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
