/*
 * Gives typed access to a ViewPager2, a TabLayout and a MaterialToolbar under a CoordinatorLayout
 * root. inflate builds the layout and passes it to bind. bind looks up the three children in order
 * and throws on the first one that is absent, so a constructed binding never holds a null field.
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
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.tabs.TabLayout;

import de.galtator.app.R;

/**
 * Holds the views of R.layout.my_listings_view_pager, whose root is a CoordinatorLayout.
 */
public final class MyListingsViewPagerBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ViewPager2 myListingsPager;

  @NonNull
  public final TabLayout myListingsTabLayout;

  @NonNull
  public final MaterialToolbar toolbarSearchResults;

  /**
   * Called only from bind, after all three lookups have succeeded.
   */
  private MyListingsViewPagerBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ViewPager2 myListingsPager,
      @NonNull TabLayout myListingsTabLayout,
      @NonNull MaterialToolbar toolbarSearchResults) {
    this.rootView = rootView;
    this.myListingsPager = myListingsPager;
    this.myListingsTabLayout = myListingsTabLayout;
    this.toolbarSearchResults = toolbarSearchResults;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyListingsViewPagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyListingsViewPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if there is one, only supplies layout params here. Attaching is done by addView,
    // which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.my_listings_view_pager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyListingsViewPagerBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this labeled block skips the return and falls through to the throw, with id
    // still holding the id that failed. For example, a missing tab layout leaves id at
    // R.id.my_listings_tab_layout even though the pager was found.
    missingId: {
      id = R.id.my_listings_pager;
      ViewPager2 myListingsPager = ViewBindings.findChildViewById(rootView, id);
      if (myListingsPager == null) {
        break missingId;
      }

      id = R.id.my_listings_tab_layout;
      TabLayout myListingsTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (myListingsTabLayout == null) {
        break missingId;
      }

      id = R.id.toolbar_search_results;
      MaterialToolbar toolbarSearchResults = ViewBindings.findChildViewById(rootView, id);
      if (toolbarSearchResults == null) {
        break missingId;
      }

      // The cast requires a CoordinatorLayout root; any other root type throws ClassCastException
      // instead of the missing-view error.
      return new MyListingsViewPagerBinding((CoordinatorLayout) rootView, myListingsPager, myListingsTabLayout, toolbarSearchResults);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
