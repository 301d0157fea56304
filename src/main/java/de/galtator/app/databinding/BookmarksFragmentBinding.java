/*
 * Gives typed references to the views of the bookmarks_fragment layout: a RecyclerView, a
 * ComposeScrollableView, a ProgressBar and a SwipeRefreshLayoutWithEmptyView under a FrameLayout
 * root. inflate creates the hierarchy and hands its root to bind, which looks up all four children
 * by id; none is wrapped in a nested binding. If one is absent, binding stops with a
 * NullPointerException naming the first missing id.
 */
package de.galtator.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.galtator.app.R;
import de.galtator.app.favorites.bookmarks.ui.ComposeScrollableView;
import de.galtator.app.utils.SwipeRefreshLayoutWithEmptyView;

public final class BookmarksFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView contentViewFavoriteListings;

  @NonNull
  public final ComposeScrollableView emptyView;

  @NonNull
  public final ProgressBar loadingView;

  @NonNull
  public final SwipeRefreshLayoutWithEmptyView refreshView;

  private BookmarksFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView contentViewFavoriteListings, @NonNull ComposeScrollableView emptyView,
      @NonNull ProgressBar loadingView, @NonNull SwipeRefreshLayoutWithEmptyView refreshView) {
    this.rootView = rootView;
    this.contentViewFavoriteListings = contentViewFavoriteListings;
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
  public static BookmarksFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BookmarksFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. The root is attached below when attachToParent is
    // true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.bookmarks_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BookmarksFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // id is kept in step with each lookup so the message after the block names the one that
      // failed.
      id = R.id.content_view_favorite_listings;
      RecyclerView contentViewFavoriteListings = ViewBindings.findChildViewById(rootView, id);
      if (contentViewFavoriteListings == null) {
        break missingId;
      }

      id = R.id.empty_view;
      // Typed as the app's ComposeScrollableView; if the view with this id is of another class,
      // the assignment throws ClassCastException rather than breaking out.
      ComposeScrollableView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.loading_view;
      ProgressBar loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.refresh_view;
      SwipeRefreshLayoutWithEmptyView refreshView = ViewBindings.findChildViewById(rootView, id);
      if (refreshView == null) {
        break missingId;
      }

      // Reached only when all four lookups succeeded; the cast to FrameLayout fails with
      // ClassCastException for another root type.
      return new BookmarksFragmentBinding((FrameLayout) rootView, contentViewFavoriteListings,
          emptyView, loadingView, refreshView);
    }
    // Example: if content_view_favorite_listings and empty_view exist but loading_view does not,
    // id is R.id.loading_view and only that name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
