/*
 * Binds the fragment_favorites_overview layout, a CoordinatorLayout containing an app bar, a
 * toolbar, a tab bar and a ViewPager2. inflate loads the layout and forwards the root to bind.
 * bind finds each of the four children by id and fails fast, with a NullPointerException carrying
 * the resource name, on the first one absent. The returned object exposes those views as final
 * fields and the root through getRoot.
 */
package de.galtator.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.tabs.TabLayout;

import de.galtator.app.R;

public final class FragmentFavoritesOverviewBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayoutSearchResults;

  @NonNull
  public final ViewPager2 favoritesPager;

  @NonNull
  public final TabLayout toolbarFavoritesTabbar;

  @NonNull
  public final MaterialToolbar toolbarSearchResults;

  private FragmentFavoritesOverviewBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBarLayoutSearchResults, @NonNull ViewPager2 favoritesPager,
      @NonNull TabLayout toolbarFavoritesTabbar, @NonNull MaterialToolbar toolbarSearchResults) {
    this.rootView = rootView;
    this.appBarLayoutSearchResults = appBarLayoutSearchResults;
    this.favoritesPager = favoritesPager;
    this.toolbarFavoritesTabbar = toolbarFavoritesTabbar;
    this.toolbarSearchResults = toolbarSearchResults;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    // Typed as CoordinatorLayout to match the root cast performed in bind.
    return rootView;
  }

  @NonNull
  public static FragmentFavoritesOverviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFavoritesOverviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the return value equal to the layout root, so bind
    // searches the right tree; attaching is done manually below.
    View root = inflater.inflate(R.layout.fragment_favorites_overview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFavoritesOverviewBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this block, so no partially filled binding is ever
    // constructed.
    missingId: {
      // This id name differs in style from the others, but only the R constant matters to the
      // lookup; its resource name appears in the error if the view is missing.
      id = R.id.appBarLayoutSearchResults;
      AppBarLayout appBarLayoutSearchResults = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayoutSearchResults == null) {
        break missingId;
      }

      id = R.id.favorites_pager;
      ViewPager2 favoritesPager = ViewBindings.findChildViewById(rootView, id);
      if (favoritesPager == null) {
        break missingId;
      }

      id = R.id.toolbar_favorites_tabbar;
      TabLayout toolbarFavoritesTabbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbarFavoritesTabbar == null) {
        break missingId;
      }

      // This is checked last: if, for example, only the toolbar is missing, the first three
      // lookups succeed and the message names toolbar_search_results.
      id = R.id.toolbar_search_results;
      MaterialToolbar toolbarSearchResults = ViewBindings.findChildViewById(rootView, id);
      if (toolbarSearchResults == null) {
        break missingId;
      }

      // The root must be a CoordinatorLayout or this cast throws, independent of the child checks.
      return new FragmentFavoritesOverviewBinding((CoordinatorLayout) rootView,
          appBarLayoutSearchResults, favoritesPager, toolbarFavoritesTabbar, toolbarSearchResults);
    }
    // id here is the first id whose lookup returned null in the sequence above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
