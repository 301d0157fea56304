/*
 * Gives typed references to the views of the activity_listing_edit layout, whose root is a
 * CoordinatorLayout. Both inflate overloads end in bind, which looks up thirteen required children
 * by id, wraps the seven included sections in their own binding objects and passes everything to
 * the private constructor. The loading view, empty view and scroll view are all bound together;
 * this class holds them but does not decide which one shows. A missing child ends binding with a
 * NullPointerException naming the first absent id.
 */
package de.galtator.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;

import de.galtator.app.R;

public final class ActivityListingEditBinding implements ViewBinding {
  /**
   * Root of the layout. The cast to CoordinatorLayout in bind happens only after all lookups, so a
   * root of another type surfaces there as ClassCastException.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final MaterialButton buttonUpdate;

  @NonNull
  public final ItemListingEditCategoriesBinding categories;

  @NonNull
  public final ItemListingEditDurationBinding duration;

  @NonNull
  public final LinearLayout emptyView;

  @NonNull
  public final ItemListingEditGeneralBinding general;

  /**
   * Bound with ItemListingCreateNotesBinding rather than an ItemListingEdit binding like its
   * neighbours, so the included section with id hints is checked with that class's lookups.
   */
  @NonNull
  public final ItemListingCreateNotesBinding hints;

  @NonNull
  public final ItemListingEditAdditionalInfosBinding infos;

  @NonNull
  public final FrameLayout loadingView;

  @NonNull
  public final ItemListingEditLocationBinding location;

  @NonNull
  public final ItemListingEditReferenceVideoBinding reference;

  @NonNull
  public final NestedScrollView scrollViewEditListing;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Private; only bind calls it, after every argument has been found.
   */
  private ActivityListingEditBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull MaterialButton buttonUpdate,
      @NonNull ItemListingEditCategoriesBinding categories,
      @NonNull ItemListingEditDurationBinding duration, @NonNull LinearLayout emptyView,
      @NonNull ItemListingEditGeneralBinding general, @NonNull ItemListingCreateNotesBinding hints,
      @NonNull ItemListingEditAdditionalInfosBinding infos, @NonNull FrameLayout loadingView,
      @NonNull ItemListingEditLocationBinding location,
      @NonNull ItemListingEditReferenceVideoBinding reference,
      @NonNull NestedScrollView scrollViewEditListing, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.buttonUpdate = buttonUpdate;
    this.categories = categories;
    this.duration = duration;
    this.emptyView = emptyView;
    this.general = general;
    this.hints = hints;
    this.infos = infos;
    this.loadingView = loadingView;
    this.location = location;
    this.reference = reference;
    this.scrollViewEditListing = scrollViewEditListing;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityListingEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityListingEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Attaching is done separately so bind receives the
    // layout's own root, and attachToParent true with a null parent fails in addView.
    View root = inflater.inflate(R.layout.activity_listing_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityListingEditBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The id is stored before each lookup so the code after the block can report it; the lookup
      // order here decides which missing id gets named.
      id = R.id.appBarLayout;
      // The found view is cast to the declared local type on assignment, so a view with this id
      // but of another class throws ClassCastException instead of breaking out.
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.button_update;
      MaterialButton buttonUpdate = ViewBindings.findChildViewById(rootView, id);
      if (buttonUpdate == null) {
        break missingId;
      }

      id = R.id.categories;
      View categories = ViewBindings.findChildViewById(rootView, id);
      if (categories == null) {
        break missingId;
      }
      // Binding the included section right away means a view missing inside categories throws from
      // that nested bind before duration and later ids are checked.
      ItemListingEditCategoriesBinding categoriesBinding = ItemListingEditCategoriesBinding.bind(categories);

      id = R.id.duration;
      View duration = ViewBindings.findChildViewById(rootView, id);
      if (duration == null) {
        break missingId;
      }
      ItemListingEditDurationBinding durationBinding = ItemListingEditDurationBinding.bind(duration);

      id = R.id.empty_view;
      LinearLayout emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.general;
      View general = ViewBindings.findChildViewById(rootView, id);
      if (general == null) {
        break missingId;
      }
      ItemListingEditGeneralBinding generalBinding = ItemListingEditGeneralBinding.bind(general);

      id = R.id.hints;
      View hints = ViewBindings.findChildViewById(rootView, id);
      if (hints == null) {
        break missingId;
      }
      ItemListingCreateNotesBinding hintsBinding = ItemListingCreateNotesBinding.bind(hints);

      id = R.id.infos;
      View infos = ViewBindings.findChildViewById(rootView, id);
      if (infos == null) {
        break missingId;
      }
      ItemListingEditAdditionalInfosBinding infosBinding = ItemListingEditAdditionalInfosBinding.bind(infos);

      id = R.id.loading_view;
      FrameLayout loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.location;
      View location = ViewBindings.findChildViewById(rootView, id);
      if (location == null) {
        break missingId;
      }
      ItemListingEditLocationBinding locationBinding = ItemListingEditLocationBinding.bind(location);

      id = R.id.reference;
      View reference = ViewBindings.findChildViewById(rootView, id);
      if (reference == null) {
        break missingId;
      }
      ItemListingEditReferenceVideoBinding referenceBinding = ItemListingEditReferenceVideoBinding.bind(reference);

      id = R.id.scroll_view_edit_listing;
      NestedScrollView scrollViewEditListing = ViewBindings.findChildViewById(rootView, id);
      if (scrollViewEditListing == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeeded.
      return new ActivityListingEditBinding((CoordinatorLayout) rootView, appBarLayout, buttonUpdate,
          categoriesBinding, durationBinding, emptyView, generalBinding, hintsBinding, infosBinding,
          loadingView, locationBinding, referenceBinding, scrollViewEditListing, toolbar);
    }
    // Example: with appBarLayout and button_update present but categories absent, id is
    // R.id.categories here, and the message carries its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    // Unchecked, so it propagates out of the inflate overloads as well.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
