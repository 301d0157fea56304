/*
 * Binds the fragment_blank layout to typed fields for its app bar, toolbar and progress bar, plus
 * the CoordinatorLayout root. bind looks up three children by id and reuses the root itself for
 * the coordinator field, so that field and getRoot return the same object. inflate inflates the
 * layout and calls bind. Any missing child ends in NullPointerException naming its id.
 */
package de.galtator.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

import de.galtator.app.R;

public final class FragmentBlankBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayoutSearchResults;

  /**
   * Filled with the root view in bind, not with a looked-up child, so it is the same object that
   * getRoot returns.
   */
  @NonNull
  public final CoordinatorLayout fragmentBlankCoordinatorLayout;

  @NonNull
  public final MaterialToolbar toolbarSearchResults;

  @NonNull
  public final ProgressBar vProgressBar;

  private FragmentBlankBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBarLayoutSearchResults,
      @NonNull CoordinatorLayout fragmentBlankCoordinatorLayout,
      @NonNull MaterialToolbar toolbarSearchResults, @NonNull ProgressBar vProgressBar) {
    this.rootView = rootView;
    this.appBarLayoutSearchResults = appBarLayoutSearchResults;
    this.fragmentBlankCoordinatorLayout = fragmentBlankCoordinatorLayout;
    this.toolbarSearchResults = toolbarSearchResults;
    this.vProgressBar = vProgressBar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBlankBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBlankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the layout's root for bind. When attachToParent is true, the
    // next line adds that root to parent, which must then be non-null.
    View root = inflater.inflate(R.layout.fragment_blank, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBlankBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.appBarLayoutSearchResults;
      AppBarLayout appBarLayoutSearchResults = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayoutSearchResults == null) {
        break missingId;
      }

      // The root is cast here rather than found by id. A root that is not a CoordinatorLayout
      // throws ClassCastException at this point, after the app bar lookup has already passed.
      CoordinatorLayout view = (CoordinatorLayout) rootView;

      id = R.id.toolbar_search_results;
      MaterialToolbar toolbarSearchResults = ViewBindings.findChildViewById(rootView, id);
      if (toolbarSearchResults == null) {
        break missingId;
      }

      id = R.id.v_progressBar;
      ProgressBar vProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (vProgressBar == null) {
        break missingId;
      }

      return new FragmentBlankBinding((CoordinatorLayout) rootView, appBarLayoutSearchResults,
          view, toolbarSearchResults, vProgressBar);
    }
    // id holds the most recent lookup, so the message names the first missing view in the order
    // app bar, toolbar, progress bar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
