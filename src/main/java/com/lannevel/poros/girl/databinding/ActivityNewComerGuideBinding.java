/*
 * Binds the activity_new_comer_guide layout to five required views: a FrameLayout with id content
 * and four TextViews whose ids begin with guide_step. inflate inflates the layout without
 * attaching it, optionally adds it to a parent, and passes the root to bind. bind resolves every
 * view before building the object, and the root must be a ConstraintLayout.
 */
package com.lannevel.poros.girl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lannevel.poros.girl.R;

public final class ActivityNewComerGuideBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout content;

  @NonNull
  public final TextView guideStepAllTv;

  @NonNull
  public final TextView guideStepTipTv;

  @NonNull
  public final TextView guideStepTitleTv;

  @NonNull
  public final TextView guideStepTv;

  /**
   * All four TextView parameters share a type, so their order must match bind's argument list; a
   * swap would compile and wire the wrong view to a field.
   */
  private ActivityNewComerGuideBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout content, @NonNull TextView guideStepAllTv,
      @NonNull TextView guideStepTipTv, @NonNull TextView guideStepTitleTv,
      @NonNull TextView guideStepTv) {
    this.rootView = rootView;
    this.content = content;
    this.guideStepAllTv = guideStepAllTv;
    this.guideStepTipTv = guideStepTipTv;
    this.guideStepTitleTv = guideStepTitleTv;
    this.guideStepTv = guideStepTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNewComerGuideBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent, so the XML layout_ attributes of the root are not applied.
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true and parent null, the addView call throws NullPointerException.
   */
  @NonNull
  public static ActivityNewComerGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_new_comer_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNewComerGuideBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out to the error below.
    int id;
    missingId: {
      // content is looked up first; if it and guide_step_tv are both absent, the error names
      // content.
      id = R.id.content;
      FrameLayout content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.guide_step_all_tv;
      TextView guideStepAllTv = rootView.findViewById(id);
      if (guideStepAllTv == null) {
        break missingId;
      }

      id = R.id.guide_step_tip_tv;
      TextView guideStepTipTv = rootView.findViewById(id);
      if (guideStepTipTv == null) {
        break missingId;
      }

      id = R.id.guide_step_title_tv;
      TextView guideStepTitleTv = rootView.findViewById(id);
      if (guideStepTitleTv == null) {
        break missingId;
      }

      id = R.id.guide_step_tv;
      TextView guideStepTv = rootView.findViewById(id);
      if (guideStepTv == null) {
        break missingId;
      }

      // The root is cast only after all five lookups, so a root of the wrong type fails with
      // ClassCastException, not the missing-view message.
      return new ActivityNewComerGuideBinding((ConstraintLayout) rootView, content, guideStepAllTv,
          guideStepTipTv, guideStepTitleTv, guideStepTv);
    }
    // A missing guide_step_tv, for example, reads "Missing required view with ID:
    // com.lannevel.poros.girl:id/guide_step_tv".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
