/*
 * Binds the fcm_showcase_activity layout, whose root is a CoordinatorLayout, to a list field, a
 * progress bar field and a toolbar field. Instances come from inflate, which inflates the layout
 * and then calls bind, or from bind on an existing view. bind checks each of the three ids in turn
 * and builds the object only when all are present.
 */
package de.galtator.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;

import de.galtator.app.R;

public final class FcmShowcaseActivityBinding implements ViewBinding {
  /**
   * Typed as CoordinatorLayout because bind casts the root to that class; a different root type
   * fails with ClassCastException.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final RecyclerView fragmentShowcaseListings;

  @NonNull
  public final ProgressBar fragmentShowcaseLoadingView;

  @NonNull
  public final MaterialToolbar showcaseTopAppBar;

  private FcmShowcaseActivityBinding(@NonNull CoordinatorLayout rootView,
      @NonNull RecyclerView fragmentShowcaseListings,
      @NonNull ProgressBar fragmentShowcaseLoadingView,
      @NonNull MaterialToolbar showcaseTopAppBar) {
    this.rootView = rootView;
    this.fragmentShowcaseListings = fragmentShowcaseListings;
    this.fragmentShowcaseLoadingView = fragmentShowcaseLoadingView;
    this.showcaseTopAppBar = showcaseTopAppBar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FcmShowcaseActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the result is neither attached nor given layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FcmShowcaseActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the layout's root, which bind requires. Attaching is done
    // separately below and only when asked for, and it then needs a non-null parent.
    View root = inflater.inflate(R.layout.fcm_showcase_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FcmShowcaseActivityBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.fragment_showcase_listings;
      RecyclerView fragmentShowcaseListings = ViewBindings.findChildViewById(rootView, id);
      if (fragmentShowcaseListings == null) {
        break missingId;
      }

      id = R.id.fragment_showcase_loading_view;
      ProgressBar fragmentShowcaseLoadingView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentShowcaseLoadingView == null) {
        break missingId;
      }

      id = R.id.showcaseTopAppBar;
      MaterialToolbar showcaseTopAppBar = ViewBindings.findChildViewById(rootView, id);
      if (showcaseTopAppBar == null) {
        break missingId;
      }

      // All three lookups succeeded. The root is cast, not looked up by id.
      return new FcmShowcaseActivityBinding((CoordinatorLayout) rootView,
          fragmentShowcaseListings, fragmentShowcaseLoadingView, showcaseTopAppBar);
    }
    // Reports the first id in lookup order that was not found; for example, if both the list and
    // the toolbar are missing, only fragment_showcase_listings is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
