/*
 * Binds a CoordinatorLayout root that holds a RecyclerView, a ComposeView and a ProgressBar, and
 * also exposes the root itself as fragmentFavoritesSearches. inflate creates the tree and hands it
 * to bind. bind resolves the three children by id, and a missing child ends in a
 * NullPointerException that names its id.
 */
package de.galtator.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.galtator.app.R;

/**
 * Binds mysearches_fragment: the saved-searches list with its empty and loading views.
 */
public final class MysearchesFragmentBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final RecyclerView contentViewFavoriteSearches;

  @NonNull
  public final ComposeView emptyView;

  /**
   * This is the same object as rootView: it is the layout's root element, so it is public under
   * its id-derived name as well as through getRoot.
   */
  @NonNull
  public final CoordinatorLayout fragmentFavoritesSearches;

  @NonNull
  public final ProgressBar loadingView;

  private MysearchesFragmentBinding(@NonNull CoordinatorLayout rootView,
      @NonNull RecyclerView contentViewFavoriteSearches, @NonNull ComposeView emptyView,
      @NonNull CoordinatorLayout fragmentFavoritesSearches, @NonNull ProgressBar loadingView) {
    this.rootView = rootView;
    this.contentViewFavoriteSearches = contentViewFavoriteSearches;
    this.emptyView = emptyView;
    this.fragmentFavoritesSearches = fragmentFavoritesSearches;
    this.loadingView = loadingView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MysearchesFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MysearchesFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached and then added by addView when asked; attachToParent set to
    // true requires a non-null parent.
    View root = inflater.inflate(R.layout.mysearches_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MysearchesFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.content_view_favorite_searches;
      RecyclerView contentViewFavoriteSearches = ViewBindings.findChildViewById(rootView, id);
      if (contentViewFavoriteSearches == null) {
        break missingId;
      }

      id = R.id.empty_view;
      ComposeView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      // Taken by casting rather than by lookup, because findChildViewById searches only the root's
      // descendants and would not find the root's own id. id is not reassigned here, since nothing
      // can be missing at this step.
      CoordinatorLayout fragmentFavoritesSearches = (CoordinatorLayout) rootView;

      // Reassigning id before the lookup makes a missing loading_view show up by name, not as
      // empty_view.
      id = R.id.loading_view;
      ProgressBar loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      // Both root arguments are the same cast object, so getRoot and fragmentFavoritesSearches
      // return the identical view.
      return new MysearchesFragmentBinding((CoordinatorLayout) rootView, contentViewFavoriteSearches,
          emptyView, fragmentFavoritesSearches, loadingView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
