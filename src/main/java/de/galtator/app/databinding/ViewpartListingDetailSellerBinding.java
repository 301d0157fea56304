/*
 * Collects the seller part of a listing screen, a LinearLayout root with a name and an address
 * text view, a logo image view and an inner container, into one object with typed references.
 * inflate reads the layout and hands the root to bind. bind resolves the four ids in order and
 * either builds the binding or throws a NullPointerException naming the first absent id.
 */
package de.galtator.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.galtator.app.R;

public final class ViewpartListingDetailSellerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView sellerAddress;

  /**
   * sellerContainer is looked up as its own child by id, so it is a separate view from the root
   * returned by getRoot.
   */
  @NonNull
  public final LinearLayout sellerContainer;

  /**
   * The binding only holds the ImageView; no image is set on it here.
   */
  @NonNull
  public final ImageView sellerLogo;

  @NonNull
  public final TextView sellerName;

  /**
   * The two TextView parameters are positional, so swapping sellerAddress and sellerName still
   * compiles but binds the wrong views.
   */
  private ViewpartListingDetailSellerBinding(@NonNull LinearLayout rootView,
      @NonNull TextView sellerAddress, @NonNull LinearLayout sellerContainer,
      @NonNull ImageView sellerLogo, @NonNull TextView sellerName) {
    this.rootView = rootView;
    this.sellerAddress = sellerAddress;
    this.sellerContainer = sellerContainer;
    this.sellerLogo = sellerLogo;
    this.sellerName = sellerName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewpartListingDetailSellerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewpartListingDetailSellerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false leaves attaching to the branch below, which calls addView
    // on parent. That call requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.viewpart_listing_detail_seller, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewpartListingDetailSellerBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, which is then reported.
    int id;
    // Lookups run address, container, logo, name. If both the logo and the name were absent, id
    // holds R.id.seller_logo at the break, so only the logo is reported.
    missingId: {
      id = R.id.seller_address;
      TextView sellerAddress = ViewBindings.findChildViewById(rootView, id);
      if (sellerAddress == null) {
        break missingId;
      }

      id = R.id.seller_container;
      LinearLayout sellerContainer = ViewBindings.findChildViewById(rootView, id);
      if (sellerContainer == null) {
        break missingId;
      }

      id = R.id.seller_logo;
      ImageView sellerLogo = ViewBindings.findChildViewById(rootView, id);
      if (sellerLogo == null) {
        break missingId;
      }

      id = R.id.seller_name;
      TextView sellerName = ViewBindings.findChildViewById(rootView, id);
      if (sellerName == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root of the layout is not a LinearLayout.
      return new ViewpartListingDetailSellerBinding((LinearLayout) rootView, sellerAddress,
          sellerContainer, sellerLogo, sellerName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
