/*
 * Binds the start screen layout's views to typed fields so callers reach them without repeated
 * lookups. Callers either inflate the start_fragment layout through one of the inflate methods,
 * which hand the new root to bind, or pass an existing root to bind directly. bind looks up every
 * required view by its ID in a fixed order, stops at the first one not found and throws with that
 * ID's resource name. When all are found, it builds one instance through the private constructor.
 * The push permission card is wrapped in its own nested binding, and the root itself doubles as
 * the coordinator field.
 */
package de.galtator.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.Group;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.search.SearchBar;
import com.google.android.material.search.SearchView;

import de.galtator.app.R;
import de.galtator.app.common.view.HorizontalInterceptRecyclerView;

/**
 * Holds only final references, so a binding stays tied to the view tree it was built from; a new
 * tree needs a new inflate or bind call.
 */
public final class StartFragmentBinding implements ViewBinding {
  /**
   * Must be a CoordinatorLayout: bind casts the passed root to this type, so any other root type
   * fails with a ClassCastException unless an earlier lookup has already failed.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final CardView cardSponsoring;

  @NonNull
  public final AppBarLayout fragmentStartAppbarLayout;

  @NonNull
  public final Group fragmentStartBookmarksGroup;

  @NonNull
  public final ComposeView fragmentStartCategorySelection;

  /**
   * Same object as rootView, since bind assigns the cast root to both; the coordinator is the
   * layout root itself rather than a child found by ID.
   */
  @NonNull
  public final CoordinatorLayout fragmentStartCoordinator;

  @NonNull
  public final Group fragmentStartRecentlyGroup;

  @NonNull
  public final SearchView fragmentStartSearchView;

  @NonNull
  public final FragmentContainerView fragmentStartSearchViewContainer;

  @NonNull
  public final TextView headlineCategories;

  @NonNull
  public final TextView headlineNewListings;

  @NonNull
  public final TextView headlineSeen;

  @NonNull
  public final TextView headlineSponsoring;

  @NonNull
  public final TextView headlineWatchlist;

  @NonNull
  public final NestedScrollView homeScrollView;

  @NonNull
  public final ImageView imageLogo;

  @NonNull
  public final TextView offersNumber;

  @NonNull
  public final TextView offersText;

  /**
   * A nested binding rather than a view: bind finds the card's root by ID and then lets
   * MarketingPushPermissionCardBinding.bind resolve the views inside it.
   */
  @NonNull
  public final MarketingPushPermissionCardBinding pushPermissionCard;

  @NonNull
  public final HorizontalInterceptRecyclerView recyclerviewCategories;

  @NonNull
  public final HorizontalInterceptRecyclerView recyclerviewNewListings;

  @NonNull
  public final RecyclerView recyclerviewSponsoring;

  @NonNull
  public final HorizontalInterceptRecyclerView recyclerviewSuggestionsSeen;

  @NonNull
  public final HorizontalInterceptRecyclerView recyclerviewSuggestionsWatchlist;

  @NonNull
  public final SearchBar searchQuery;

  @NonNull
  public final TextView sellersNumber;

  @NonNull
  public final TextView sellersText;

  @NonNull
  public final MaterialToolbar toolbarStartFragment;

  /**
   * Only bind calls this, and only after every lookup has returned non-null, which is what keeps
   * the non-null promise on each public field.
   */
  private StartFragmentBinding(@NonNull CoordinatorLayout rootView, @NonNull CardView cardSponsoring,
      @NonNull AppBarLayout fragmentStartAppbarLayout, @NonNull Group fragmentStartBookmarksGroup,
      @NonNull ComposeView fragmentStartCategorySelection,
      @NonNull CoordinatorLayout fragmentStartCoordinator,
      @NonNull Group fragmentStartRecentlyGroup, @NonNull SearchView fragmentStartSearchView,
      @NonNull FragmentContainerView fragmentStartSearchViewContainer,
      @NonNull TextView headlineCategories, @NonNull TextView headlineNewListings,
      @NonNull TextView headlineSeen, @NonNull TextView headlineSponsoring,
      @NonNull TextView headlineWatchlist, @NonNull NestedScrollView homeScrollView,
      @NonNull ImageView imageLogo, @NonNull TextView offersNumber, @NonNull TextView offersText,
      @NonNull MarketingPushPermissionCardBinding pushPermissionCard,
      @NonNull HorizontalInterceptRecyclerView recyclerviewCategories,
      @NonNull HorizontalInterceptRecyclerView recyclerviewNewListings,
      @NonNull RecyclerView recyclerviewSponsoring,
      @NonNull HorizontalInterceptRecyclerView recyclerviewSuggestionsSeen,
      @NonNull HorizontalInterceptRecyclerView recyclerviewSuggestionsWatchlist,
      @NonNull SearchBar searchQuery, @NonNull TextView sellersNumber,
      @NonNull TextView sellersText, @NonNull MaterialToolbar toolbarStartFragment) {
    this.rootView = rootView;
    this.cardSponsoring = cardSponsoring;
    this.fragmentStartAppbarLayout = fragmentStartAppbarLayout;
    this.fragmentStartBookmarksGroup = fragmentStartBookmarksGroup;
    this.fragmentStartCategorySelection = fragmentStartCategorySelection;
    this.fragmentStartCoordinator = fragmentStartCoordinator;
    this.fragmentStartRecentlyGroup = fragmentStartRecentlyGroup;
    this.fragmentStartSearchView = fragmentStartSearchView;
    this.fragmentStartSearchViewContainer = fragmentStartSearchViewContainer;
    this.headlineCategories = headlineCategories;
    this.headlineNewListings = headlineNewListings;
    this.headlineSeen = headlineSeen;
    this.headlineSponsoring = headlineSponsoring;
    this.headlineWatchlist = headlineWatchlist;
    this.homeScrollView = homeScrollView;
    this.imageLogo = imageLogo;
    this.offersNumber = offersNumber;
    this.offersText = offersText;
    this.pushPermissionCard = pushPermissionCard;
    this.recyclerviewCategories = recyclerviewCategories;
    this.recyclerviewNewListings = recyclerviewNewListings;
    this.recyclerviewSponsoring = recyclerviewSponsoring;
    this.recyclerviewSuggestionsSeen = recyclerviewSuggestionsSeen;
    this.recyclerviewSuggestionsWatchlist = recyclerviewSuggestionsWatchlist;
    this.searchQuery = searchQuery;
    this.sellersNumber = sellersNumber;
    this.sellersText = sellersText;
    this.toolbarStartFragment = toolbarStartFragment;
  }

  /**
   * Returns the same CoordinatorLayout that fragmentStartCoordinator holds.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout params from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static StartFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StartFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false while still giving parent lets parent supply layout params for the root
    // without attaching it; attaching is done explicitly below, so bind always receives the
    // layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.start_fragment, parent, false);
    // When attachToParent is true, parent must not be null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StartFragmentBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so after a break it names the view that was missing.
    int id;
    // Any failed lookup breaks out of this labeled block, which skips construction and falls
    // through to the exception below; the order of lookups decides which ID is reported when
    // several are missing.
    missingId: {
      id = R.id.card_sponsoring;
      // findChildViewById returns null when no view with the ID exists under rootView; its result
      // type is taken from the local variable, so a view of another class carrying this ID fails
      // with a cast error instead of null.
      CardView cardSponsoring = ViewBindings.findChildViewById(rootView, id);
      if (cardSponsoring == null) {
        break missingId;
      }

      id = R.id.fragment_start_appbar_layout;
      AppBarLayout fragmentStartAppbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (fragmentStartAppbarLayout == null) {
        break missingId;
      }

      id = R.id.fragment_start_bookmarks_group;
      Group fragmentStartBookmarksGroup = ViewBindings.findChildViewById(rootView, id);
      if (fragmentStartBookmarksGroup == null) {
        break missingId;
      }

      id = R.id.fragment_start_category_selection;
      ComposeView fragmentStartCategorySelection = ViewBindings.findChildViewById(rootView, id);
      if (fragmentStartCategorySelection == null) {
        break missingId;
      }

      // The coordinator is the root itself, so no lookup or null check is needed; the cast fails
      // if the layout's root is not a CoordinatorLayout.
      CoordinatorLayout fragmentStartCoordinator = (CoordinatorLayout) rootView;

      id = R.id.fragment_start_recently_group;
      Group fragmentStartRecentlyGroup = ViewBindings.findChildViewById(rootView, id);
      if (fragmentStartRecentlyGroup == null) {
        break missingId;
      }

      id = R.id.fragment_start_search_view;
      SearchView fragmentStartSearchView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentStartSearchView == null) {
        break missingId;
      }

      id = R.id.fragment_start_search_view_container;
      FragmentContainerView fragmentStartSearchViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentStartSearchViewContainer == null) {
        break missingId;
      }

      id = R.id.headline_categories;
      TextView headlineCategories = ViewBindings.findChildViewById(rootView, id);
      if (headlineCategories == null) {
        break missingId;
      }

      id = R.id.headline_new_listings;
      TextView headlineNewListings = ViewBindings.findChildViewById(rootView, id);
      if (headlineNewListings == null) {
        break missingId;
      }

      id = R.id.headline_seen;
      TextView headlineSeen = ViewBindings.findChildViewById(rootView, id);
      if (headlineSeen == null) {
        break missingId;
      }

      id = R.id.headline_sponsoring;
      TextView headlineSponsoring = ViewBindings.findChildViewById(rootView, id);
      if (headlineSponsoring == null) {
        break missingId;
      }

      id = R.id.headline_watchlist;
      TextView headlineWatchlist = ViewBindings.findChildViewById(rootView, id);
      if (headlineWatchlist == null) {
        break missingId;
      }

      id = R.id.home_scroll_view;
      NestedScrollView homeScrollView = ViewBindings.findChildViewById(rootView, id);
      if (homeScrollView == null) {
        break missingId;
      }

      id = R.id.image_logo;
      ImageView imageLogo = ViewBindings.findChildViewById(rootView, id);
      if (imageLogo == null) {
        break missingId;
      }

      id = R.id.offersNumber;
      TextView offersNumber = ViewBindings.findChildViewById(rootView, id);
      if (offersNumber == null) {
        break missingId;
      }

      id = R.id.offersText;
      TextView offersText = ViewBindings.findChildViewById(rootView, id);
      if (offersText == null) {
        break missingId;
      }

      id = R.id.push_permission_card;
      // Looked up as a plain View because only the card's root is needed here; its inner views are
      // resolved on the next line.
      View pushPermissionCard = ViewBindings.findChildViewById(rootView, id);
      if (pushPermissionCard == null) {
        break missingId;
      }
      // Any failure inside the nested bind propagates out of this method before the remaining
      // lookups run.
      MarketingPushPermissionCardBinding binding_pushPermissionCard = MarketingPushPermissionCardBinding.bind(pushPermissionCard);

      id = R.id.recyclerview_categories;
      HorizontalInterceptRecyclerView recyclerviewCategories = ViewBindings.findChildViewById(rootView, id);
      if (recyclerviewCategories == null) {
        break missingId;
      }

      id = R.id.recyclerview_new_Listings;
      HorizontalInterceptRecyclerView recyclerviewNewListings = ViewBindings.findChildViewById(rootView, id);
      if (recyclerviewNewListings == null) {
        break missingId;
      }

      id = R.id.recyclerview_sponsoring;
      RecyclerView recyclerviewSponsoring = ViewBindings.findChildViewById(rootView, id);
      if (recyclerviewSponsoring == null) {
        break missingId;
      }

      id = R.id.recyclerview_suggestions_seen;
      HorizontalInterceptRecyclerView recyclerviewSuggestionsSeen = ViewBindings.findChildViewById(rootView, id);
      if (recyclerviewSuggestionsSeen == null) {
        break missingId;
      }

      id = R.id.recyclerview_suggestions_watchlist;
      HorizontalInterceptRecyclerView recyclerviewSuggestionsWatchlist = ViewBindings.findChildViewById(rootView, id);
      if (recyclerviewSuggestionsWatchlist == null) {
        break missingId;
      }

      id = R.id.search_query;
      SearchBar searchQuery = ViewBindings.findChildViewById(rootView, id);
      if (searchQuery == null) {
        break missingId;
      }

      id = R.id.sellersNumber;
      TextView sellersNumber = ViewBindings.findChildViewById(rootView, id);
      if (sellersNumber == null) {
        break missingId;
      }

      id = R.id.sellersText;
      TextView sellersText = ViewBindings.findChildViewById(rootView, id);
      if (sellersText == null) {
        break missingId;
      }

      id = R.id.toolbar_start_fragment;
      MaterialToolbar toolbarStartFragment = ViewBindings.findChildViewById(rootView, id);
      if (toolbarStartFragment == null) {
        break missingId;
      }

      // Reached only when all lookups succeeded; rootView is cast again for the root field, giving
      // the same object as fragmentStartCoordinator.
      return new StartFragmentBinding((CoordinatorLayout) rootView, cardSponsoring,
          fragmentStartAppbarLayout, fragmentStartBookmarksGroup, fragmentStartCategorySelection,
          fragmentStartCoordinator, fragmentStartRecentlyGroup, fragmentStartSearchView,
          fragmentStartSearchViewContainer, headlineCategories, headlineNewListings, headlineSeen,
          headlineSponsoring, headlineWatchlist, homeScrollView, imageLogo, offersNumber,
          offersText, binding_pushPermissionCard, recyclerviewCategories, recyclerviewNewListings,
          recyclerviewSponsoring, recyclerviewSuggestionsSeen, recyclerviewSuggestionsWatchlist,
          searchQuery, sellersNumber, sellersText, toolbarStartFragment);
    }
    // Example: if every view before headline_seen is found but headline_seen is absent, id still
    // holds R.id.headline_seen, getResourceName turns it into its package:id/headline_seen form,
    // and the exception message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
