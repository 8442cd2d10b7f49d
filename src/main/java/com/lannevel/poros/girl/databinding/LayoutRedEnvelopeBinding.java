/*
 * Wraps the layout_red_envelope layout, exposing two Lottie animation views, images, a tip text, a
 * constraint Group, a nested ConstraintLayout and a RoundProgressView with its background as typed
 * fields. Both inflate overloads end in bind, which looks up nine views by id in a fixed order and
 * only then calls the private constructor, so every field of a returned binding is non-null. The
 * root must be a ConstraintLayout.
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
import androidx.constraintlayout.widget.Group;

import com.airbnb.lottie.LottieAnimationView;
import com.lannevel.poros.girl.R;
import com.lannevel.poros.girl.widgets.RoundProgressView;

import androidx.viewbinding.ViewBinding;

public final class LayoutRedEnvelopeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LottieAnimationView animView;

  @NonNull
  public final ImageView envelope;

  @NonNull
  public final LottieAnimationView envelopeAnim;

  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final RoundProgressView progressBar;

  @NonNull
  public final View progressBarBg;

  @NonNull
  public final ImageView star;

  @NonNull
  public final TextView tip;

  @NonNull
  public final Group tipGp;

  /**
   * Private, so bind is the only source of instances and each argument has already passed its null
   * check.
   */
  private LayoutRedEnvelopeBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView animView, @NonNull ImageView envelope,
      @NonNull LottieAnimationView envelopeAnim, @NonNull ConstraintLayout layout,
      @NonNull RoundProgressView progressBar, @NonNull View progressBarBg, @NonNull ImageView star,
      @NonNull TextView tip, @NonNull Group tipGp) {
    this.rootView = rootView;
    this.animView = animView;
    this.envelope = envelope;
    this.envelopeAnim = envelopeAnim;
    this.layout = layout;
    this.progressBar = progressBar;
    this.progressBarBg = progressBarBg;
    this.star = star;
    this.tip = tip;
    this.tipGp = tipGp;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRedEnvelopeBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach: the root gets no parent layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRedEnvelopeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so the parent still supplies layout params. Attaching is done by hand
    // below and needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_red_envelope, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRedEnvelopeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // Every step stores its id before searching, so a break leaves id on the failed lookup. The
    // lookups run from anim_view through tip_gp, and only the first missing view is reported.
    missingId: {
      id = R.id.anim_view;
      LottieAnimationView animView = rootView.findViewById(id);
      if (animView == null) {
        break missingId;
      }

      id = R.id.envelope;
      ImageView envelope = rootView.findViewById(id);
      if (envelope == null) {
        break missingId;
      }

      id = R.id.envelope_anim;
      LottieAnimationView envelopeAnim = rootView.findViewById(id);
      if (envelopeAnim == null) {
        break missingId;
      }

      id = R.id.layout;
      // This is found by its own id rather than taken from the root, so the layout needs a
      // ConstraintLayout carrying R.id.layout. findViewById also checks the root itself.
      ConstraintLayout layout = rootView.findViewById(id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      RoundProgressView progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progress_bar_bg;
      View progressBarBg = rootView.findViewById(id);
      if (progressBarBg == null) {
        break missingId;
      }

      id = R.id.star;
      ImageView star = rootView.findViewById(id);
      if (star == null) {
        break missingId;
      }

      id = R.id.tip;
      TextView tip = rootView.findViewById(id);
      if (tip == null) {
        break missingId;
      }

      id = R.id.tip_gp;
      Group tipGp = rootView.findViewById(id);
      if (tipGp == null) {
        break missingId;
      }

      return new LayoutRedEnvelopeBinding((ConstraintLayout) rootView, animView, envelope,
          envelopeAnim, layout, progressBar, progressBarBg, star, tip, tipGp);
    }
    // If anim_view through tip are found and tip_gp is missing, id is R.id.tip_gp here and its
    // resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
