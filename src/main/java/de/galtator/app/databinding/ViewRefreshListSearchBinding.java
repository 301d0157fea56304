/*
 * Binds a layout that exposes no views by ID, so the binding holds only its root. inflate attaches
 * the layout's views to parent and binds parent, which makes the caller's container the root.
 */
package de.galtator.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import de.galtator.app.R;

public final class ViewRefreshListSearchBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private ViewRefreshListSearchBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewRefreshListSearchBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.view_refresh_list_search, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewRefreshListSearchBinding bind(@NonNull View rootView) {
    // No lookup follows, so any non-null view is accepted as the root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ViewRefreshListSearchBinding(rootView);
  }
}
