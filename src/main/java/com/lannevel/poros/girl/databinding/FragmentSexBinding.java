/*
 * Binds the sex-selection layout. inflate builds the view tree from its resource and hands the
 * root to bind. bind finds two image buttons, a plain View named line and two text views by id,
 * and stores each in a final field. getRoot returns the root, which must be a ConstraintLayout or
 * the cast in bind fails.
 */
package com.lannevel.poros.girl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lannevel.poros.girl.R;

public final class FragmentSexBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton femaleBt;

  @NonNull
  public final View line;

  @NonNull
  public final ImageButton maleBt;

  @NonNull
  public final TextView next;

  @NonNull
  public final TextView nextTip;

  private FragmentSexBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton femaleBt, @NonNull View line, @NonNull ImageButton maleBt,
      @NonNull TextView next, @NonNull TextView nextTip) {
    this.rootView = rootView;
    this.femaleBt = femaleBt;
    this.line = line;
    this.maleBt = maleBt;
    this.next = next;
    this.nextTip = nextTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSexBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout parameters from a container and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSexBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, the returned view stays the layout root and is added to the parent by hand. That
    // addView call needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_sex, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSexBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so that a missing view can be reported by its resource name.
    int id;
    missingId: {
      id = R.id.female_bt;
      ImageButton femaleBt = rootView.findViewById(id);
      if (femaleBt == null) {
        break missingId;
      }

      id = R.id.line;
      View line = rootView.findViewById(id);
      if (line == null) {
        break missingId;
      }

      id = R.id.male_bt;
      ImageButton maleBt = rootView.findViewById(id);
      if (maleBt == null) {
        break missingId;
      }

      id = R.id.next;
      TextView next = rootView.findViewById(id);
      if (next == null) {
        break missingId;
      }

      id = R.id.next_tip;
      TextView nextTip = rootView.findViewById(id);
      if (nextTip == null) {
        break missingId;
      }

      return new FragmentSexBinding((ConstraintLayout) rootView, femaleBt, line, maleBt, next,
          nextTip);
    }
    // Reached only through a break, since a complete lookup returns inside the block. Lookups run
    // in the order female_bt, line, male_bt, next, next_tip, and the first absent one ends the
    // search. For example, if male_bt and next_tip are both missing, the message names male_bt.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
