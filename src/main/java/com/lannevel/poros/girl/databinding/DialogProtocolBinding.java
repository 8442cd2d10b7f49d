/*
 * Exposes the ConstraintLayout root of a layout and four required children, three text views and a
 * WebView, as final fields set once by the private constructor. Inflation goes through bind, which
 * finds each child by id and throws a NullPointerException naming the first one absent.
 */
package com.lannevel.poros.girl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lannevel.poros.girl.R;

public final class DialogProtocolBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final TextView agree;

  public final TextView cancel;

  public final TextView textView4;

  public final WebView webview;

  private DialogProtocolBinding(ConstraintLayout rootView, TextView agree,
      TextView cancel, TextView textView4, WebView webview) {
    this.rootView = rootView;
    this.agree = agree;
    this.cancel = cancel;
    this.textView4 = textView4;
    this.webview = webview;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static DialogProtocolBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogProtocolBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so it returns the layout root rather than parent, which is what
    // bind needs; attaching happens below with addView.
    View root = inflater.inflate(R.layout.dialog_protocol, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogProtocolBinding bind(View rootView) {
    // Looks up each required child in turn; the first missing id is reported.
    int id;
    missingId: {
      id = R.id.agree;
      TextView agree = rootView.findViewById(id);
      if (agree == null) {
        break missingId;
      }

      id = R.id.cancel;
      TextView cancel = rootView.findViewById(id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.textView4;
      TextView textView4 = rootView.findViewById(id);
      if (textView4 == null) {
        break missingId;
      }

      id = R.id.webview;
      // The lookup is typed as WebView, so a view with this id of another type throws
      // ClassCastException at this assignment.
      WebView webview = rootView.findViewById(id);
      if (webview == null) {
        break missingId;
      }

      return new DialogProtocolBinding((ConstraintLayout) rootView, agree, cancel, textView4,
          webview);
    }
    // This is reached only through a break, so id names the child that was not found, for example
    // webview when the first three were present.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
