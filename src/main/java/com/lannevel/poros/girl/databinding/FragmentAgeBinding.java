/*
 * Gives typed access to the DatePicker, two plain Views and two TextViews of the fragment_age
 * layout. inflate creates the tree, and bind resolves each child by id into a final field. bind
 * throws if any child is absent, so no field is null once a binding exists.
 */
package com.lannevel.poros.girl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lannevel.poros.girl.R;

public final class FragmentAgeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final DatePicker datePicker;

  @NonNull
  public final View line1;

  @NonNull
  public final View line2;

  @NonNull
  public final TextView next;

  @NonNull
  public final TextView nextTip;

  private FragmentAgeBinding(@NonNull ConstraintLayout rootView, @NonNull DatePicker datePicker,
      @NonNull View line1, @NonNull View line2, @NonNull TextView next, @NonNull TextView nextTip) {
    this.rootView = rootView;
    this.datePicker = datePicker;
    this.line1 = line1;
    this.line2 = line2;
    this.next = next;
    this.nextTip = nextTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAgeBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent with no attaching, so the root gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAgeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_age, parent, false);
    if (attachToParent) {
      // The root is added here, after inflating, rather than by the inflater, so bind still
      // receives the layout root. This path requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAgeBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Lookups run datePicker, line1, line2, next, nextTip. On the first null, id keeps that
    // child's id, so a missing line2 is reported as line2 even if next is missing too.
    missingId: {
      id = R.id.datePicker;
      DatePicker datePicker = rootView.findViewById(id);
      if (datePicker == null) {
        break missingId;
      }

      id = R.id.line1;
      View line1 = rootView.findViewById(id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.line2;
      View line2 = rootView.findViewById(id);
      if (line2 == null) {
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

      // The root is cast, not searched. A root that is not a ConstraintLayout throws
      // ClassCastException here, after all five children were found.
      return new FragmentAgeBinding((ConstraintLayout) rootView, datePicker, line1, line2, next,
          nextTip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
