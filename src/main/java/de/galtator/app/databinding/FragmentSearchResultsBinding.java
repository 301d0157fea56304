/*
 * Exposes the fragment_search_results layout, whose root is a DrawerLayout, as one object with
 * final typed fields. These cover the app bar, toolbars, search bar and search view, the filter,
 * sort and save buttons, the filter chips, a fragment container, a results FrameLayout and the
 * navigation views. inflate turns the layout resource into a view tree and passes it to bind. bind
 * resolves each child by id from the root, stops at the first one missing, and otherwise passes
 * all of them to the private constructor. The root is stored twice: as rootView for getRoot and as
 * drawerLayoutSearchResults.
 */
package de.galtator.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.search.SearchBar;
import com.google.android.material.search.SearchView;

import de.galtator.app.R;

/**
 * A viewbinding container for fragment: fragment_search_results
 */
public final class FragmentSearchResultsBinding implements ViewBinding {
  /**
   * Holds the same DrawerLayout instance as drawerLayoutSearchResults. It is kept private and
   * reached through getRoot, whose return type is narrowed to DrawerLayout.
   */
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayoutSearchResults;

  @NonNull
  public final DrawerLayout drawerLayoutSearchResults;

  @NonNull
  public final MaterialButton filter;

  @NonNull
  public final ComposeView filterChips;

  @NonNull
  public final CoordinatorLayout fragmentSearchCoordinator;

  @NonNull
  public final SearchBar fragmentSearchResultsSearchBar;

  @NonNull
  public final FragmentContainerView fragmentSearchView;

  @NonNull
  public final ComposeView navView;

  @NonNull
  public final NavigationView navViewWrapper;

  @NonNull
  public final MaterialButton saveButton;

  @NonNull
  public final FrameLayout searchResultsList;

  @NonNull
  public final SearchView searchView;

  @NonNull
  public final MaterialButton sort;

  @NonNull
  public final MaterialToolbar toolbarSearchResults;

  @NonNull
  public final ConstraintLayout toolbarSecondary;

  private FragmentSearchResultsBinding(@NonNull DrawerLayout rootView,
      @NonNull AppBarLayout appBarLayoutSearchResults, @NonNull DrawerLayout drawerLayoutSearchResults,
      @NonNull MaterialButton filter, @NonNull ComposeView filterChips, @NonNull CoordinatorLayout fragmentSearchCoordinator,
      @NonNull SearchBar fragmentSearchResultsSearchBar, @NonNull FragmentContainerView fragmentSearchView,
      @NonNull ComposeView navView, @NonNull NavigationView navViewWrapper,
      @NonNull MaterialButton saveButton, @NonNull FrameLayout searchResultsList,
      @NonNull SearchView searchView, @NonNull MaterialButton sort,
      @NonNull MaterialToolbar toolbarSearchResults, @NonNull ConstraintLayout toolbarSecondary) {
    this.rootView = rootView;
    this.appBarLayoutSearchResults = appBarLayoutSearchResults;
    this.drawerLayoutSearchResults = drawerLayoutSearchResults;
    this.filter = filter;
    this.filterChips = filterChips;
    this.fragmentSearchCoordinator = fragmentSearchCoordinator;
    this.fragmentSearchResultsSearchBar = fragmentSearchResultsSearchBar;
    this.fragmentSearchView = fragmentSearchView;
    this.navView = navView;
    this.navViewWrapper = navViewWrapper;
    this.saveButton = saveButton;
    this.searchResultsList = searchResultsList;
    this.searchView = searchView;
    this.sort = sort;
    this.toolbarSearchResults = toolbarSearchResults;
    this.toolbarSecondary = toolbarSecondary;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchResultsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchResultsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never delegated to the inflater, so bind always receives the layout root. When
    // attachToParent is true, parent must be non-null for addView to run.
    View root = inflater.inflate(R.layout.fragment_search_results, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchResultsBinding bind(@NonNull View rootView) {
    int id;
    // Every branch that can break sets id just before its lookup, so the exception after the block
    // always names the view that failed. For example, if filter_chips is missing, the app bar and
    // filter button are found, the check for filterChips breaks, and the message names
    // filter_chips.
    missingId: {
      id = R.id.appBarLayoutSearchResults;
      AppBarLayout appBarLayoutSearchResults = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayoutSearchResults == null) {
        break missingId;
      }

      // The root is cast directly, because findChildViewById never returns the view it starts
      // from. id still holds appBarLayoutSearchResults here, but no break follows, so it cannot
      // leak into an error message. A root of another type throws ClassCastException here.
      DrawerLayout drawerLayoutSearchResults = (DrawerLayout) rootView;

      id = R.id.filter;
      MaterialButton filter = ViewBindings.findChildViewById(rootView, id);
      if (filter == null) {
        break missingId;
      }

      id = R.id.filter_chips;
      ComposeView filterChips = ViewBindings.findChildViewById(rootView, id);
      if (filterChips == null) {
        break missingId;
      }

      id = R.id.fragment_search_coordinator;
      CoordinatorLayout fragmentSearchCoordinator = ViewBindings.findChildViewById(rootView, id);
      if (fragmentSearchCoordinator == null) {
        break missingId;
      }

      id = R.id.fragment_search_results_search_bar;
      SearchBar fragmentSearchResultsSearchBar = ViewBindings.findChildViewById(rootView, id);
      if (fragmentSearchResultsSearchBar == null) {
        break missingId;
      }

      id = R.id.fragment_search_view;
      FragmentContainerView fragmentSearchView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentSearchView == null) {
        break missingId;
      }

      // nav_view and nav_view_wrapper are each searched from the root. bind does not check whether
      // one sits inside the other.
      id = R.id.nav_view;
      ComposeView navView = ViewBindings.findChildViewById(rootView, id);
      if (navView == null) {
        break missingId;
      }

      id = R.id.nav_view_wrapper;
      NavigationView navViewWrapper = ViewBindings.findChildViewById(rootView, id);
      if (navViewWrapper == null) {
        break missingId;
      }

      id = R.id.save_button;
      MaterialButton saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.search_results_list;
      FrameLayout searchResultsList = ViewBindings.findChildViewById(rootView, id);
      if (searchResultsList == null) {
        break missingId;
      }

      id = R.id.search_view;
      SearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.sort;
      MaterialButton sort = ViewBindings.findChildViewById(rootView, id);
      if (sort == null) {
        break missingId;
      }

      id = R.id.toolbar_search_results;
      MaterialToolbar toolbarSearchResults = ViewBindings.findChildViewById(rootView, id);
      if (toolbarSearchResults == null) {
        break missingId;
      }

      id = R.id.toolbar_secondary;
      ConstraintLayout toolbarSecondary = ViewBindings.findChildViewById(rootView, id);
      if (toolbarSecondary == null) {
        break missingId;
      }

      // Arguments are matched to constructor parameters by position. Several parameters share a
      // type (three MaterialButtons, two ComposeViews), so swapping two of them would still
      // compile and would bind the wrong widget to a field.
      return new FragmentSearchResultsBinding((DrawerLayout) rootView, appBarLayoutSearchResults,
          drawerLayoutSearchResults, filter, filterChips, fragmentSearchCoordinator,
          fragmentSearchResultsSearchBar, fragmentSearchView, navView, navViewWrapper, saveButton,
          searchResultsList, searchView, sort, toolbarSearchResults, toolbarSecondary);
    }
    // getResourceName turns the numeric id into its full resource name, so the message identifies
    // the layout entry rather than a bare integer.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
