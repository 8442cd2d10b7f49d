/*
 * Turns a layout whose root is a FrameLayout into a typed holder for that root and its
 * close_dialog child. Both inflate overloads end in bind, which is also the only way to build an
 * instance, since the constructor is private.
 */
package com.lannevel.poros.girl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import com.lannevel.poros.girl.R;

public final class DialogGuideBackMessageListBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final View closeDialog;

  private DialogGuideBackMessageListBinding(FrameLayout rootView, View closeDialog) {
    this.rootView = rootView;
    this.closeDialog = closeDialog;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static DialogGuideBackMessageListBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogGuideBackMessageListBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Here a parent only supplies layout parameters, and the view is added below instead; a null
    // parent with attachToParent true therefore fails at addView.
    View root = inflater.inflate(R.layout.dialog_guide_back_message_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogGuideBackMessageListBinding bind(View rootView) {
    View closeDialog = rootView.findViewById(R.id.close_dialog);
    if (closeDialog == null) {
      String missingId = rootView.getResources().getResourceName(R.id.close_dialog);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The cast throws ClassCastException if the root is not a FrameLayout.
    return new DialogGuideBackMessageListBinding((FrameLayout) rootView, closeDialog);
  }
}
