/*
 * Gives typed access to the views of the edit_game_dialog layout. Either inflate overload builds
 * the view tree and passes it to bind, which finds each required child by id and stores it in a
 * final field. bind can also wrap a tree that was inflated elsewhere. Any missing child makes bind
 * throw, so a returned binding has every field set.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.lannevel.poros.girl.R;

public final class EditGameDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView close;

  @NonNull
  public final TextView delete;

  @NonNull
  public final TextView gameName;

  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final View line;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final TextView save;

  private EditGameDialogBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView close,
      @NonNull TextView delete, @NonNull TextView gameName, @NonNull ConstraintLayout layout,
      @NonNull View line, @NonNull RecyclerView rv, @NonNull TextView save) {
    this.rootView = rootView;
    this.close = close;
    this.delete = delete;
    this.gameName = gameName;
    this.layout = layout;
    this.line = line;
    this.rv = rv;
    this.save = save;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditGameDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditGameDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the call returns the layout's own root rather than the parent,
    // while a non-null parent still supplies its layout params. attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.edit_game_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditGameDialogBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Children are checked in this order, and the first null breaks out with id still naming that
    // child. For example, a missing delete view leaves id at R.id.delete.
    missingId: {
      id = R.id.close;
      ImageView close = rootView.findViewById(id);
      if (close == null) {
        break missingId;
      }

      id = R.id.delete;
      TextView delete = rootView.findViewById(id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.game_name;
      TextView gameName = rootView.findViewById(id);
      if (gameName == null) {
        break missingId;
      }

      // This is a cast of the root, not a lookup. It runs after the first three checks, so a
      // missing close, delete or gameName view is reported before a root that is not a
      // ConstraintLayout fails the cast.
      ConstraintLayout layout = (ConstraintLayout) rootView;

      id = R.id.line;
      View line = rootView.findViewById(id);
      if (line == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = rootView.findViewById(id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.save;
      TextView save = rootView.findViewById(id);
      if (save == null) {
        break missingId;
      }

      return new EditGameDialogBinding((ConstraintLayout) rootView, close, delete, gameName,
          layout, line, rv, save);
    }
    // getResourceName turns the numeric id back into a package:id/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
