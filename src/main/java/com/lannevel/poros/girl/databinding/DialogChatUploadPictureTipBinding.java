/*
 * Binds the dialog_chat_upload_picture_tip layout, holding a close image, a description, a
 * go-to-complete text, a picture and a title from a ConstraintLayout root. bind performs the five
 * lookups in a fixed order and hands all of them to the private constructor at once, so a binding
 * exists only when every view was found. inflate only produces the tree that bind reads.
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
import androidx.viewbinding.ViewBinding;

import com.lannevel.poros.girl.R;

public final class DialogChatUploadPictureTipBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeIv;

  @NonNull
  public final TextView desc;

  @NonNull
  public final TextView goToComplete;

  @NonNull
  public final ImageView imageIv;

  @NonNull
  public final TextView title;

  private DialogChatUploadPictureTipBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView closeIv, @NonNull TextView desc, @NonNull TextView goToComplete,
      @NonNull ImageView imageIv, @NonNull TextView title) {
    this.rootView = rootView;
    this.closeIv = closeIv;
    this.desc = desc;
    this.goToComplete = goToComplete;
    this.imageIv = imageIv;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogChatUploadPictureTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChatUploadPictureTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached even when a parent is given, so layout params come from the parent but
    // attachToParent alone controls whether the view is added.
    View root = inflater.inflate(R.layout.dialog_chat_upload_picture_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChatUploadPictureTipBinding bind(@NonNull View rootView) {
    // id always holds the view looked up last, so a missing view is reported by its name.
    int id;
    // Lookups run close_iv, desc, go_to_complete, image_iv, title. Breaking out skips the
    // constructor and falls through to the error below, with id set to the failing entry.
    missingId: {
      id = R.id.close_iv;
      ImageView closeIv = rootView.findViewById(id);
      if (closeIv == null) {
        break missingId;
      }

      id = R.id.desc;
      TextView desc = rootView.findViewById(id);
      if (desc == null) {
        break missingId;
      }

      id = R.id.go_to_complete;
      TextView goToComplete = rootView.findViewById(id);
      if (goToComplete == null) {
        break missingId;
      }

      id = R.id.image_iv;
      ImageView imageIv = rootView.findViewById(id);
      if (imageIv == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      return new DialogChatUploadPictureTipBinding((ConstraintLayout) rootView, closeIv, desc,
          goToComplete, imageIv, title);
    }
    // E.g. with close_iv and desc present but go_to_complete missing, id equals
    // R.id.go_to_complete and the exception message ends in id/go_to_complete.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
