/*
 * Binds the fragment_game_detail layout, exposing its RecyclerView and its TextView as final
 * fields next to the ConstraintLayout root. bind is the single place that resolves them. It is
 * reached from either inflate overload or called directly on an existing tree.
 */
package com.lannevel.poros.girl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.lannevel.poros.girl.R;

public final class FragmentGameDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView gameDetailRv;

  @NonNull
  public final TextView next;

  private FragmentGameDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView gameDetailRv, @NonNull TextView next) {
    this.rootView = rootView;
    this.gameDetailRv = gameDetailRv;
    this.next = next;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGameDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGameDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the root take the parent's layout params without
    // being added. Adding is left to the next lines, so the returned view is always the layout
    // root.
    View root = inflater.inflate(R.layout.fragment_game_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGameDetailBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // id is updated before each lookup so the code after the block knows which child failed. The
    // success path returns from inside the block and never reaches that code.
    missingId: {
      id = R.id.game_detail_rv;
      RecyclerView gameDetailRv = rootView.findViewById(id);
      if (gameDetailRv == null) {
        break missingId;
      }

      id = R.id.next;
      TextView next = rootView.findViewById(id);
      if (next == null) {
        break missingId;
      }

      return new FragmentGameDetailBinding((ConstraintLayout) rootView, gameDetailRv, next);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
