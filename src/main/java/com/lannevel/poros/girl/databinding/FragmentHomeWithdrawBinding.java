/*
 * Gives typed access to the twenty-three named views of the fragment_home_withdraw layout, among
 * them two RecyclerViews, a NestedScrollView, a ConstraintLayout Group and a LottieAnimationView.
 * Either inflate overload builds the tree and hands it to bind. bind looks up every child by id in
 * a fixed order, stops at the first one that is missing and reports it by resource name. The
 * binding holds nothing but final view references set once in the private constructor.
 */
package com.lannevel.poros.girl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.lannevel.poros.girl.R;

public final class FragmentHomeWithdrawBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView balance;

  @NonNull
  public final ImageView balanceBg;

  @NonNull
  public final TextView balanceTitle;

  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final TextView detailIn;

  @NonNull
  public final LottieAnimationView guide;

  @NonNull
  public final ConstraintLayout infoLayout;

  @NonNull
  public final TextView newcomerTaskDesc;

  /**
   * A ConstraintLayout Group is a helper rather than a container. It still needs its own id in the
   * layout, because bind looks it up like any other view.
   */
  @NonNull
  public final Group newcomerTaskGp;

  @NonNull
  public final RecyclerView newcomerTaskRv;

  @NonNull
  public final TextView newcomerTaskStatus;

  @NonNull
  public final TextView newcomerTaskTitle;

  @NonNull
  public final LinearLayout noteLayout;

  @NonNull
  public final TextView noteTitle;

  @NonNull
  public final NestedScrollView nsv;

  /**
   * Filled by casting the root view rather than by an id lookup, so it is the same object getRoot
   * returns.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final RecyclerView rvWithdraw;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView withdrawBtn;

  @NonNull
  public final LinearLayout withdrawContent;

  @NonNull
  public final TextView withdrawDescTitle;

  @NonNull
  public final ConstraintLayout withdrawTipLayout;

  @NonNull
  public final TextView withdrawTitle;

  /**
   * Takes the root twice, as rootView and as root, both from the same cast in bind. Many
   * parameters share a type, so the call at the end of bind must keep this exact order, because a
   * swapped pair of TextViews would still compile.
   */
  private FragmentHomeWithdrawBinding(@NonNull ConstraintLayout rootView, @NonNull TextView balance,
      @NonNull ImageView balanceBg, @NonNull TextView balanceTitle,
      @NonNull ConstraintLayout content, @NonNull TextView detailIn,
      @NonNull LottieAnimationView guide, @NonNull ConstraintLayout infoLayout,
      @NonNull TextView newcomerTaskDesc, @NonNull Group newcomerTaskGp,
      @NonNull RecyclerView newcomerTaskRv, @NonNull TextView newcomerTaskStatus,
      @NonNull TextView newcomerTaskTitle, @NonNull LinearLayout noteLayout,
      @NonNull TextView noteTitle, @NonNull NestedScrollView nsv, @NonNull ConstraintLayout root,
      @NonNull RecyclerView rvWithdraw, @NonNull TextView title, @NonNull TextView withdrawBtn,
      @NonNull LinearLayout withdrawContent, @NonNull TextView withdrawDescTitle,
      @NonNull ConstraintLayout withdrawTipLayout, @NonNull TextView withdrawTitle) {
    this.rootView = rootView;
    this.balance = balance;
    this.balanceBg = balanceBg;
    this.balanceTitle = balanceTitle;
    this.content = content;
    this.detailIn = detailIn;
    this.guide = guide;
    this.infoLayout = infoLayout;
    this.newcomerTaskDesc = newcomerTaskDesc;
    this.newcomerTaskGp = newcomerTaskGp;
    this.newcomerTaskRv = newcomerTaskRv;
    this.newcomerTaskStatus = newcomerTaskStatus;
    this.newcomerTaskTitle = newcomerTaskTitle;
    this.noteLayout = noteLayout;
    this.noteTitle = noteTitle;
    this.nsv = nsv;
    this.root = root;
    this.rvWithdraw = rvWithdraw;
    this.title = title;
    this.withdrawBtn = withdrawBtn;
    this.withdrawContent = withdrawContent;
    this.withdrawDescTitle = withdrawDescTitle;
    this.withdrawTipLayout = withdrawTipLayout;
    this.withdrawTitle = withdrawTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeWithdrawBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root receives no layout params from a container and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeWithdrawBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the returned view is the layout root that bind needs. When
    // attachToParent is true, the root is added to parent afterwards, and parent must then be
    // non-null.
    View root = inflater.inflate(R.layout.fragment_home_withdraw, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeWithdrawBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Twenty-two children are checked in alphabetical order of their ids. Only the first missing
    // one is reported, so supplying it may reveal the next.
    missingId: {
      id = R.id.balance;
      TextView balance = rootView.findViewById(id);
      if (balance == null) {
        break missingId;
      }

      id = R.id.balance_bg;
      ImageView balanceBg = rootView.findViewById(id);
      if (balanceBg == null) {
        break missingId;
      }

      id = R.id.balance_title;
      TextView balanceTitle = rootView.findViewById(id);
      if (balanceTitle == null) {
        break missingId;
      }

      id = R.id.content;
      ConstraintLayout content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.detail_in;
      TextView detailIn = rootView.findViewById(id);
      if (detailIn == null) {
        break missingId;
      }

      id = R.id.guide;
      // The generic findViewById result is cast to LottieAnimationView on assignment. A view of
      // another class with this id fails with ClassCastException, not through the null check.
      LottieAnimationView guide = rootView.findViewById(id);
      if (guide == null) {
        break missingId;
      }

      id = R.id.info_layout;
      ConstraintLayout infoLayout = rootView.findViewById(id);
      if (infoLayout == null) {
        break missingId;
      }

      id = R.id.newcomer_task_desc;
      TextView newcomerTaskDesc = rootView.findViewById(id);
      if (newcomerTaskDesc == null) {
        break missingId;
      }

      id = R.id.newcomer_task_gp;
      Group newcomerTaskGp = rootView.findViewById(id);
      if (newcomerTaskGp == null) {
        break missingId;
      }

      id = R.id.newcomer_task_rv;
      RecyclerView newcomerTaskRv = rootView.findViewById(id);
      if (newcomerTaskRv == null) {
        break missingId;
      }

      id = R.id.newcomer_task_status;
      TextView newcomerTaskStatus = rootView.findViewById(id);
      if (newcomerTaskStatus == null) {
        break missingId;
      }

      id = R.id.newcomer_task_title;
      TextView newcomerTaskTitle = rootView.findViewById(id);
      if (newcomerTaskTitle == null) {
        break missingId;
      }

      id = R.id.note_layout;
      LinearLayout noteLayout = rootView.findViewById(id);
      if (noteLayout == null) {
        break missingId;
      }

      id = R.id.note_title;
      TextView noteTitle = rootView.findViewById(id);
      if (noteTitle == null) {
        break missingId;
      }

      id = R.id.nsv;
      // findViewById searches the whole subtree, so nsv may sit at any depth under the root.
      NestedScrollView nsv = rootView.findViewById(id);
      if (nsv == null) {
        break missingId;
      }

      // This value is taken from the argument, not searched. The cast sits between the nsv and
      // rv_withdraw lookups, so a wrong root type is raised only after the first fifteen children
      // have been found.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.rv_withdraw;
      RecyclerView rvWithdraw = rootView.findViewById(id);
      if (rvWithdraw == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.withdraw_btn;
      TextView withdrawBtn = rootView.findViewById(id);
      if (withdrawBtn == null) {
        break missingId;
      }

      id = R.id.withdraw_content;
      LinearLayout withdrawContent = rootView.findViewById(id);
      if (withdrawContent == null) {
        break missingId;
      }

      id = R.id.withdraw_desc_title;
      TextView withdrawDescTitle = rootView.findViewById(id);
      if (withdrawDescTitle == null) {
        break missingId;
      }

      id = R.id.withdraw_tip_layout;
      ConstraintLayout withdrawTipLayout = rootView.findViewById(id);
      if (withdrawTipLayout == null) {
        break missingId;
      }

      id = R.id.withdraw_title;
      TextView withdrawTitle = rootView.findViewById(id);
      if (withdrawTitle == null) {
        break missingId;
      }

      // Arguments follow the constructor's order, and rootView and root are the same object here.
      return new FragmentHomeWithdrawBinding((ConstraintLayout) rootView, balance, balanceBg,
          balanceTitle, content, detailIn, guide, infoLayout, newcomerTaskDesc, newcomerTaskGp,
          newcomerTaskRv, newcomerTaskStatus, newcomerTaskTitle, noteLayout, noteTitle, nsv, root,
          rvWithdraw, title, withdrawBtn, withdrawContent, withdrawDescTitle, withdrawTipLayout,
          withdrawTitle);
    }
    // Example: with withdraw_btn missing, id still equals R.id.withdraw_btn, and the exception
    // text is the prefix plus a name like package:id/withdraw_btn.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
