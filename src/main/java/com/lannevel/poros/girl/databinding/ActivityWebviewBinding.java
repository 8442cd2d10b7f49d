/*
 * Binds the activity_webview layout, a LinearLayout root with three required children, to final
 * typed fields. inflate produces the tree and bind finds each child by ID and builds the holder. A
 * missing child aborts with a NullPointerException that names it.
 */
package com.lannevel.poros.girl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lannevel.poros.girl.R;
import com.lannevel.poros.girl.widgets.CustomHeader;
import com.tencent.smtt.sdk.WebView;

import androidx.viewbinding.ViewBinding;

public final class ActivityWebviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomHeader header;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * This is the WebView class imported from com.tencent.smtt.sdk, not android.webkit.WebView, so
   * the layout must declare that class under this ID for bind's assignment to succeed.
   */
  @NonNull
  public final WebView webview;

  private ActivityWebviewBinding(@NonNull LinearLayout rootView, @NonNull CustomHeader header,
      @NonNull ProgressBar progressBar, @NonNull WebView webview) {
    this.rootView = rootView;
    this.header = header;
    this.progressBar = progressBar;
    this.webview = webview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the inflated root, not parent, comes back for bind; parent
    // only supplies layout params.
    View root = inflater.inflate(R.layout.activity_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWebviewBinding bind(@NonNull View rootView) {
    // Looks up every required view; the first missing one is reported by its resource name.
    int id;
    // Three lookups, in the order header, progress_bar, webview; the first absent one leaves its
    // ID in id for the message below.
    missingId: {
      id = R.id.header;
      CustomHeader header = rootView.findViewById(id);
      if (header == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.webview;
      WebView webview = rootView.findViewById(id);
      if (webview == null) {
        break missingId;
      }

      // rootView must be the LinearLayout itself; a view that only contains these children passes
      // the lookups yet fails this cast.
      return new ActivityWebviewBinding((LinearLayout) rootView, header, progressBar, webview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
