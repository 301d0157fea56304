/*
 * Binds the fragment_ms_webview layout, a ConstraintLayout root holding a NestedScrollWebView, to
 * typed fields. inflate builds the tree and passes it to bind. bind looks up the web view and, if
 * it is found, builds the binding through the private constructor. The layout field and the
 * private rootView hold the same object.
 */
package de.galtator.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.galtator.app.R;
import de.galtator.app.account.NestedScrollWebView;

/**
 * A viewbinding container for fragment: fragment_ms_webview
 */
public final class FragmentMsWebviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final NestedScrollWebView fragmentMsWebView;

  @NonNull
  public final ConstraintLayout fragmentMsWebViewLayout;

  private FragmentMsWebviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull NestedScrollWebView fragmentMsWebView,
      @NonNull ConstraintLayout fragmentMsWebViewLayout) {
    this.rootView = rootView;
    this.fragmentMsWebView = fragmentMsWebView;
    this.fragmentMsWebViewLayout = fragmentMsWebViewLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMsWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMsWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_ms_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMsWebviewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.fragment_ms_web_view;
      NestedScrollWebView fragmentMsWebView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMsWebView == null) {
        break missingId;
      }

      // ViewBindings.findChildViewById skips the view it is given, so the root cannot be found by
      // lookup. It is cast directly instead, which makes fragmentMsWebViewLayout and getRoot()
      // return the same instance.
      ConstraintLayout fragmentMsWebViewLayout = (ConstraintLayout) rootView;

      return new FragmentMsWebviewBinding((ConstraintLayout) rootView, fragmentMsWebView,
          fragmentMsWebViewLayout);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
