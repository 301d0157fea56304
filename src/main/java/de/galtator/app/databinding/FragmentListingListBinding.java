/*
 * Binds the fragment_listing_list layout, whose root is a FrameLayout, to typed fields for a popup
 * ComposeView, a RecyclerView, an empty-state ComposeView, a ProgressBar and a
 * SwipeRefreshLayoutWithEmptyView. inflate creates the tree from the layout resource and hands it
 * to bind. bind resolves the five children in a fixed order and fails on the first one it cannot
 * find. Only after every lookup succeeds does the private constructor store them, so every public
 * field is non-null on a returned binding.
 */
package de.galtator.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.galtator.app.R;
import de.galtator.app.utils.SwipeRefreshLayoutWithEmptyView;

/**
 * A viewbinding container for fragment: fragment_listing_list
 */
public final class FragmentListingListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ComposeView composePopup;

  @NonNull
  public final RecyclerView contentViewNewListingList;

  @NonNull
  public final ComposeView emptyView;

  @NonNull
  public final ProgressBar loadingView;

  @NonNull
  public final SwipeRefreshLayoutWithEmptyView refreshView;

  private FragmentListingListBinding(@NonNull FrameLayout rootView,
      @NonNull ComposeView composePopup, @NonNull RecyclerView contentViewNewListingList,
      @NonNull ComposeView emptyView, @NonNull ProgressBar loadingView,
      @NonNull SwipeRefreshLayoutWithEmptyView refreshView) {
    this.rootView = rootView;
    this.composePopup = composePopup;
    this.contentViewNewListingList = contentViewNewListingList;
    this.emptyView = emptyView;
    this.loadingView = loadingView;
    this.refreshView = refreshView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentListingListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentListingListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned View as the layout root; with attachToRoot true the
    // inflater would return parent instead, and bind would search the wrong tree.
    View root = inflater.inflate(R.layout.fragment_listing_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentListingListBinding bind(@NonNull View rootView) {
    int id;
    // The checks run in declaration order and stop at the first absent view. If both loading_view
    // and refresh_view were missing, only loading_view would be reported, because the lookup for
    // refresh_view never runs.
    missingId: {
      id = R.id.compose_popup;
      ComposeView composePopup = ViewBindings.findChildViewById(rootView, id);
      if (composePopup == null) {
        break missingId;
      }

      id = R.id.content_view_new_listing_list;
      RecyclerView contentViewNewListingList = ViewBindings.findChildViewById(rootView, id);
      if (contentViewNewListingList == null) {
        break missingId;
      }

      id = R.id.emptyView;
      ComposeView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.loading_view;
      ProgressBar loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.refresh_view;
      // The generic result is checked against the declared type at this assignment. A view with id
      // refresh_view of any other class therefore fails here with ClassCastException, not through
      // the missing-id path.
      SwipeRefreshLayoutWithEmptyView refreshView = ViewBindings.findChildViewById(rootView, id);
      if (refreshView == null) {
        break missingId;
      }

      // The root itself must be a FrameLayout, or this cast throws.
      return new FragmentListingListBinding((FrameLayout) rootView, composePopup,
          contentViewNewListingList, emptyView, loadingView, refreshView);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
