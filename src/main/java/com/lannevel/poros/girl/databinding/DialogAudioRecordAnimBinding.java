/*
 * Binds the dialog_audio_record_anim layout: a time text, a Lottie animation view and a tips text
 * inside a ConstraintLayout root. inflate builds the tree without attaching it unless asked. bind
 * then looks each view up once, and the constructor stores the references in final fields, so
 * callers reach the views without further lookups.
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

public final class DialogAudioRecordAnimBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView audioTime;

  @NonNull
  public final LottieAnimationView ivVoice;

  @NonNull
  public final TextView tips;

  private DialogAudioRecordAnimBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView audioTime, @NonNull LottieAnimationView ivVoice, @NonNull TextView tips) {
    this.rootView = rootView;
    this.audioTime = audioTime;
    this.ivVoice = ivVoice;
    this.tips = tips;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAudioRecordAnimBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAudioRecordAnimBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater size the root for that parent,
    // while attachToParent decides whether addView happens. A true flag with a null parent throws
    // on addView.
    View root = inflater.inflate(R.layout.dialog_audio_record_anim, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAudioRecordAnimBinding bind(@NonNull View rootView) {
    // id always holds the view looked up last, so a missing view is reported by its name.
    int id;
    missingId: {
      id = R.id.audio_time;
      TextView audioTime = rootView.findViewById(id);
      if (audioTime == null) {
        break missingId;
      }

      id = R.id.iv_voice;
      // The result is assigned to LottieAnimationView without a check, so a view of another type
      // under this ID fails with ClassCastException rather than the missing-view message.
      LottieAnimationView ivVoice = rootView.findViewById(id);
      if (ivVoice == null) {
        break missingId;
      }

      id = R.id.tips;
      TextView tips = rootView.findViewById(id);
      if (tips == null) {
        break missingId;
      }

      return new DialogAudioRecordAnimBinding((ConstraintLayout) rootView, audioTime, ivVoice,
          tips);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
