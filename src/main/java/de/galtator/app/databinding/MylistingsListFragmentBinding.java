/*
 * Binds a RecyclerView, a ComposeView, a ProgressBar and a SwipeRefreshLayoutWithEmptyView under a
 * FrameLayout root. The inflate overloads create the layout and hand its root to bind. bind
 * resolves the four children by id in order and either returns a binding holding all of them or
 * throws a NullPointerException naming the first id it could not find.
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
import de.galtator.app.utils.SwipeRefreshLayoutWithEmptyView;

import de.galtator.app.R;

/**
 * Holds the views of R.layout.mylistings_list_fragment, whose root is a FrameLayout.
 */
public final class MylistingsListFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView contentViewListingList;

  @NonNull
  public final ComposeView emptyView;

  @NonNull
  public final ProgressBar loadingView;

  /**
   * The view found under refresh_view is assigned to this app-specific type, so a different widget
   * class under that id fails in bind with a ClassCastException.
   */
  @NonNull
  public final SwipeRefreshLayoutWithEmptyView refreshView;

  private MylistingsListFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView contentViewListingList,
      @NonNull ComposeView emptyView,
      @NonNull ProgressBar loadingView,
      @NonNull SwipeRefreshLayoutWithEmptyView refreshView) {
    this.rootView = rootView;
    this.contentViewListingList = contentViewListingList;
    this.emptyView = emptyView;
    this.loadingView = loadingView;
    this.refreshView = refreshView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, so the root gets no layout params from a parent.
   */
  @NonNull
  public static MylistingsListFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MylistingsListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs layout params; attaching happens through addView and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.mylistings_list_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MylistingsListFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup assigns id first, so the throw after this block names whichever of the four
    // views was missing first.
    missingId: {
      id = R.id.content_view_listing_list;
      RecyclerView contentViewListingList = ViewBindings.findChildViewById(rootView, id);
      if (contentViewListingList == null) {
        break missingId;
      }

      id = R.id.empty_view;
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
      SwipeRefreshLayoutWithEmptyView refreshView = ViewBindings.findChildViewById(rootView, id);
      if (refreshView == null) {
        break missingId;
      }

      // The cast requires the root to be a FrameLayout, or this throws ClassCastException.
      return new MylistingsListFragmentBinding((FrameLayout) rootView, contentViewListingList, emptyView, loadingView, refreshView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
