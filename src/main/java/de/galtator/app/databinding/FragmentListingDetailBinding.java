/*
 * Binds the fragment_listing_detail layout, a CoordinatorLayout root holding an app bar, a
 * toolbar, a container, a RecyclerView, a ViewStub and an included button section. bind looks up
 * the six children in order; the button section is found as a plain View and wrapped in its own
 * ViewpartListingDetailButtonsBinding. Any child that is not found makes bind throw a
 * NullPointerException naming its id. inflate loads the layout and calls bind, so both entry
 * points return a fully resolved binding or fail.
 */
package de.galtator.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

import de.galtator.app.R;

public final class FragmentListingDetailBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Holds the ViewStub object found at bind time. ViewStub.inflate replaces the stub in the
   * hierarchy, so after inflation this field does not refer to the inflated content.
   */
  @NonNull
  public final ViewStub fragmentDetailWebViewStub;

  @NonNull
  public final AppBarLayout fragmentListingDetailAppbar;

  /**
   * Stores a nested binding rather than a View, so the button section's widgets are reached
   * through this object's own fields.
   */
  @NonNull
  public final ViewpartListingDetailButtonsBinding fragmentListingDetailButtons;

  @NonNull
  public final ConstraintLayout fragmentListingDetailContainer;

  @NonNull
  public final MaterialToolbar fragmentListingDetailToolbar;

  @NonNull
  public final RecyclerView recyclerView;

  private FragmentListingDetailBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ViewStub fragmentDetailWebViewStub,
      @NonNull AppBarLayout fragmentListingDetailAppbar,
      @NonNull ViewpartListingDetailButtonsBinding fragmentListingDetailButtons,
      @NonNull ConstraintLayout fragmentListingDetailContainer,
      @NonNull MaterialToolbar fragmentListingDetailToolbar, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.fragmentDetailWebViewStub = fragmentDetailWebViewStub;
    this.fragmentListingDetailAppbar = fragmentListingDetailAppbar;
    this.fragmentListingDetailButtons = fragmentListingDetailButtons;
    this.fragmentListingDetailContainer = fragmentListingDetailContainer;
    this.fragmentListingDetailToolbar = fragmentListingDetailToolbar;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentListingDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentListingDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching during inflation keeps the result equal to the layout root that bind will cast
    // and search.
    View root = inflater.inflate(R.layout.fragment_listing_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentListingDetailBinding bind(@NonNull View rootView) {
    int id;
    // Each break leaves id at the id that failed, and the code after the block reports it.
    missingId: {
      id = R.id.fragment_detail_web_view_stub;
      ViewStub fragmentDetailWebViewStub = ViewBindings.findChildViewById(rootView, id);
      if (fragmentDetailWebViewStub == null) {
        break missingId;
      }

      id = R.id.fragment_listing_detail_appbar;
      AppBarLayout fragmentListingDetailAppbar = ViewBindings.findChildViewById(rootView, id);
      if (fragmentListingDetailAppbar == null) {
        break missingId;
      }

      id = R.id.fragment_listing_detail_buttons;
      // The included section is located as a plain View, since only its id is checked here before
      // it is handed to the nested binding.
      View fragmentListingDetailButtons = ViewBindings.findChildViewById(rootView, id);
      if (fragmentListingDetailButtons == null) {
        break missingId;
      }
      // The nested bind runs before the container, toolbar and RecyclerView are looked up. Any
      // exception it raises therefore propagates ahead of a missing-view error for those later
      // ids.
      ViewpartListingDetailButtonsBinding binding_fragmentListingDetailButtons = ViewpartListingDetailButtonsBinding.bind(fragmentListingDetailButtons);

      id = R.id.fragment_listing_detail_container;
      ConstraintLayout fragmentListingDetailContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentListingDetailContainer == null) {
        break missingId;
      }

      id = R.id.fragment_listing_detail_toolbar;
      MaterialToolbar fragmentListingDetailToolbar = ViewBindings.findChildViewById(rootView, id);
      if (fragmentListingDetailToolbar == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The nested binding object, not the raw view found above, is what gets passed to the
      // constructor.
      return new FragmentListingDetailBinding((CoordinatorLayout) rootView,
          fragmentDetailWebViewStub, fragmentListingDetailAppbar,
          binding_fragmentListingDetailButtons, fragmentListingDetailContainer,
          fragmentListingDetailToolbar, recyclerView);
    }
    // Only a null lookup in this method leads here; an exception thrown inside the nested bind
    // call leaves the method before this line.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
