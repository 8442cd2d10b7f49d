/*
 * Gives typed access to the fragment_home_message layout: three TextViews, two nested
 * ConstraintLayouts, a SmartRefreshLayout and a RecyclerView, all under a ConstraintLayout root.
 * Inflating goes through bind, which finds each child by id and builds the binding only if all
 * seven exist. Otherwise bind throws with the missing child's resource name.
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
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class FragmentHomeMessageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView balance;

  @NonNull
  public final TextView balanceDesc;

  @NonNull
  public final ConstraintLayout balanceLayout;

  /**
   * Typed as SmartRefreshLayout, so the view with this id must be that class or a subclass, or
   * bind throws ClassCastException.
   */
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvMessage;

  @NonNull
  public final TextView textView;

  @NonNull
  public final ConstraintLayout titleLayout;

  private FragmentHomeMessageBinding(@NonNull ConstraintLayout rootView, @NonNull TextView balance,
      @NonNull TextView balanceDesc, @NonNull ConstraintLayout balanceLayout,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull RecyclerView rvMessage,
      @NonNull TextView textView, @NonNull ConstraintLayout titleLayout) {
    this.rootView = rootView;
    this.balance = balance;
    this.balanceDesc = balanceDesc;
    this.balanceLayout = balanceLayout;
    this.refreshLayout = refreshLayout;
    this.rvMessage = rvMessage;
    this.textView = textView;
    this.titleLayout = titleLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // fragment_home_message is inflated unattached. A given parent only supplies layout params
    // until the next lines add the root to it.
    View root = inflater.inflate(R.layout.fragment_home_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeMessageBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Checks run in field order from balance to title_layout. A layout missing both rv_message and
    // textView is reported as rv_message.
    missingId: {
      id = R.id.balance;
      TextView balance = rootView.findViewById(id);
      if (balance == null) {
        break missingId;
      }

      id = R.id.balance_desc;
      TextView balanceDesc = rootView.findViewById(id);
      if (balanceDesc == null) {
        break missingId;
      }

      id = R.id.balance_layout;
      // Nested ConstraintLayouts are looked up like any other child. Only the root is cast
      // directly.
      ConstraintLayout balanceLayout = rootView.findViewById(id);
      if (balanceLayout == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rv_message;
      RecyclerView rvMessage = rootView.findViewById(id);
      if (rvMessage == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = rootView.findViewById(id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.title_layout;
      ConstraintLayout titleLayout = rootView.findViewById(id);
      if (titleLayout == null) {
        break missingId;
      }

      // rootView is cast here, after all seven lookups succeed, so a missing child is reported
      // before a wrong root type.
      return new FragmentHomeMessageBinding((ConstraintLayout) rootView, balance, balanceDesc,
          balanceLayout, refreshLayout, rvMessage, textView, titleLayout);
    }
    // getResourceName gives a package:id/entry string, so a missing balance_desc yields a message
    // ending in id/balance_desc.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
