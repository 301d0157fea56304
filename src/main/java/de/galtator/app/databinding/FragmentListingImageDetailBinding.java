/*
 * Wraps the fragment_listing_image_detail layout, whose root is a CoordinatorLayout, so callers
 * reach its close ImageButton, its page indicator and its ViewPager2 as typed final fields instead
 * of repeated id lookups. Both inflate overloads end in bind, which finds each required child and
 * only then calls the private constructor. bind can also be called on its own for a view that was
 * inflated elsewhere. Each field is set once, so an instance stays tied to a single view tree.
 */
package de.galtator.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.rbrooks.indefinitepagerindicator.IndefinitePagerIndicator;

import de.galtator.app.R;

/**
 * A viewbinding container for fragment: fragment_listing_image_detail
 */
public final class FragmentListingImageDetailBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ImageButton fragmentListingImageDetailCloseBtn;

  @NonNull
  public final IndefinitePagerIndicator imageIndicator;

  @NonNull
  public final ViewPager2 pager;

  private FragmentListingImageDetailBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ImageButton fragmentListingImageDetailCloseBtn,
      @NonNull IndefinitePagerIndicator imageIndicator, @NonNull ViewPager2 pager) {
    this.rootView = rootView;
    this.fragmentListingImageDetailCloseBtn = fragmentListingImageDetailCloseBtn;
    this.imageIndicator = imageIndicator;
    this.pager = pager;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentListingImageDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentListingImageDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach, so it returns the layout's own root rather than
    // parent. Attaching is done by hand afterwards, which keeps the binding wrapping that root.
    View root = inflater.inflate(R.layout.fragment_listing_image_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentListingImageDetailBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves id naming the view that was missing. For
    // example, if image_indicator is absent, the close button is found, the second check breaks,
    // and the exception names image_indicator; pager is then never searched.
    missingId: {
      id = R.id.fragment_listing_image_detail_close_btn;
      ImageButton fragmentListingImageDetailCloseBtn = ViewBindings.findChildViewById(rootView, id);
      if (fragmentListingImageDetailCloseBtn == null) {
        break missingId;
      }

      id = R.id.image_indicator;
      IndefinitePagerIndicator imageIndicator = ViewBindings.findChildViewById(rootView, id);
      if (imageIndicator == null) {
        break missingId;
      }

      id = R.id.pager;
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a CoordinatorLayout, because no id
      // check covers the root's type.
      return new FragmentListingImageDetailBinding((CoordinatorLayout) rootView,
          fragmentListingImageDetailCloseBtn, imageIndicator, pager);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
