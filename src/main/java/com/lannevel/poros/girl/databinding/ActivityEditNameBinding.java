/*
 * Gives typed access to the name-editing page's root, name field and header. The binding is built
 * either by inflating the layout or by binding an existing root. Inflating always ends in bind,
 * which returns a full binding or throws naming the missing view.
 */
package com.lannevel.poros.girl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lannevel.poros.girl.R;
import com.lannevel.poros.girl.widgets.CustomHeader;

/**
 * Holds the views of the activity_edit_name layout: the page header and the name field.
 */
public final class ActivityEditNameBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText etName;

  @NonNull
  public final CustomHeader header;

  /**
   * The constructor is private, so every instance comes from bind with both views already found.
   */
  private ActivityEditNameBinding(@NonNull ConstraintLayout rootView, @NonNull EditText etName,
      @NonNull CustomHeader header) {
    this.rootView = rootView;
    this.etName = etName;
    this.header = header;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditNameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated without attaching and the root is added afterwards, so bind gets the
    // inflated layout rather than the parent. parent must not be null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_edit_name, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditNameBinding bind(@NonNull View rootView) {
    // The first missing view is reported by its resource name.
    int id;
    // Each failed lookup breaks out of this labelled block to the throw below, with id still set
    // to the missing view.
    missingId: {
      id = R.id.et_name;
      EditText etName = rootView.findViewById(id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.header;
      CustomHeader header = rootView.findViewById(id);
      if (header == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a ConstraintLayout.
      return new ActivityEditNameBinding((ConstraintLayout) rootView, etName, header);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
