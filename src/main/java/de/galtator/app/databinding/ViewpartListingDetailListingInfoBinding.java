/*
 * Wraps the listing-info layout in one object with typed references to its views: a LinearLayout
 * root holding a ComposeView. inflate reads the layout and hands the root to bind. bind looks up
 * the child by id and either builds the binding or throws with the resource name of the view it
 * could not find.
 */
package de.galtator.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.galtator.app.R;

public final class ViewpartListingDetailListingInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ComposeView listingDetails;

  /**
   * Private, so the only way to get an instance is through bind, after the ComposeView lookup has
   * succeeded; both fields are final and set once.
   */
  private ViewpartListingDetailListingInfoBinding(@NonNull LinearLayout rootView,
      @NonNull ComposeView listingDetails) {
    this.rootView = rootView;
    this.listingDetails = listingDetails;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewpartListingDetailListingInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewpartListingDetailListingInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so it can supply layout params for the root, while attaching is
    // left to the branch below. That branch calls addView on parent, so parent must be non-null
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.viewpart_listing_detail_listing_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewpartListingDetailListingInfoBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, which is then reported.
    int id;
    missingId: {
      id = R.id.listing_details;
      ComposeView listingDetails = ViewBindings.findChildViewById(rootView, id);
      if (listingDetails == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a LinearLayout, rather than
      // the NullPointerException used for an absent child.
      return new ViewpartListingDetailListingInfoBinding((LinearLayout) rootView, listingDetails);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
