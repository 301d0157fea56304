/*
 * Gives typed access to the price and place part of a listing screen: sixteen child views of a
 * LinearLayout root, made up of eight TextViews, seven LinearLayout containers and one
 * ComposeView. inflate produces the root and passes it to bind. bind resolves all sixteen ids in
 * the order of the fields and either constructs the binding or throws a NullPointerException
 * naming the first id it could not find. Once built, the binding only exposes the views; filling
 * the text views and setting Compose content on place is up to the caller.
 */
package de.galtator.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.galtator.app.R;

public final class ViewpartListingDetailPricePlaceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView auctionEnd;

  @NonNull
  public final LinearLayout auctionEndSection;

  @NonNull
  public final TextView auctionPrice;

  @NonNull
  public final LinearLayout auctionPriceSection;

  @NonNull
  public final TextView auctionStart;

  @NonNull
  public final LinearLayout auctionStartSection;

  @NonNull
  public final TextView inco;

  @NonNull
  public final LinearLayout incoSection;

  /**
   * Unlike the TextViews around it, place is a ComposeView, so what it shows comes from Compose
   * content set on it rather than from a text value.
   */
  @NonNull
  public final ComposeView place;

  @NonNull
  public final LinearLayout placeSection;

  /**
   * placeTitle is resolved by its own id, separate from the place content and from placeSection.
   */
  @NonNull
  public final TextView placeTitle;

  @NonNull
  public final TextView price;

  @NonNull
  public final LinearLayout priceSection;

  @NonNull
  public final TextView taxes;

  /**
   * taxesKey and taxes are two distinct TextViews with separate ids, so each can be set on its
   * own.
   */
  @NonNull
  public final TextView taxesKey;

  @NonNull
  public final LinearLayout taxesSection;

  /**
   * The sixteen view parameters are positional, and many share a type, so swapping two TextView
   * arguments compiles but binds the wrong views. The constructor call in bind must keep this
   * order.
   */
  private ViewpartListingDetailPricePlaceBinding(@NonNull LinearLayout rootView,
      @NonNull TextView auctionEnd, @NonNull LinearLayout auctionEndSection,
      @NonNull TextView auctionPrice, @NonNull LinearLayout auctionPriceSection,
      @NonNull TextView auctionStart, @NonNull LinearLayout auctionStartSection,
      @NonNull TextView inco, @NonNull LinearLayout incoSection, @NonNull ComposeView place,
      @NonNull LinearLayout placeSection, @NonNull TextView placeTitle, @NonNull TextView price,
      @NonNull LinearLayout priceSection, @NonNull TextView taxes, @NonNull TextView taxesKey,
      @NonNull LinearLayout taxesSection) {
    this.rootView = rootView;
    this.auctionEnd = auctionEnd;
    this.auctionEndSection = auctionEndSection;
    this.auctionPrice = auctionPrice;
    this.auctionPriceSection = auctionPriceSection;
    this.auctionStart = auctionStart;
    this.auctionStartSection = auctionStartSection;
    this.inco = inco;
    this.incoSection = incoSection;
    this.place = place;
    this.placeSection = placeSection;
    this.placeTitle = placeTitle;
    this.price = price;
    this.priceSection = priceSection;
    this.taxes = taxes;
    this.taxesKey = taxesKey;
    this.taxesSection = taxesSection;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewpartListingDetailPricePlaceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewpartListingDetailPricePlaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the parent supply layout params without
    // attaching. The addView below does the attaching, which requires parent to be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.viewpart_listing_detail_price_place, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewpartListingDetailPricePlaceBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, which is then reported.
    int id;
    // id is reassigned before every lookup, so at a break it holds the id of the first absent
    // view. If inco and taxes were both absent, only inco is reported, because the sixteen checks
    // run top to bottom and stop at the first failure.
    missingId: {
      id = R.id.auction_end;
      TextView auctionEnd = ViewBindings.findChildViewById(rootView, id);
      if (auctionEnd == null) {
        break missingId;
      }

      id = R.id.auction_end_section;
      LinearLayout auctionEndSection = ViewBindings.findChildViewById(rootView, id);
      if (auctionEndSection == null) {
        break missingId;
      }

      id = R.id.auction_price;
      TextView auctionPrice = ViewBindings.findChildViewById(rootView, id);
      if (auctionPrice == null) {
        break missingId;
      }

      id = R.id.auction_price_section;
      LinearLayout auctionPriceSection = ViewBindings.findChildViewById(rootView, id);
      if (auctionPriceSection == null) {
        break missingId;
      }

      id = R.id.auction_start;
      TextView auctionStart = ViewBindings.findChildViewById(rootView, id);
      if (auctionStart == null) {
        break missingId;
      }

      id = R.id.auction_start_section;
      LinearLayout auctionStartSection = ViewBindings.findChildViewById(rootView, id);
      if (auctionStartSection == null) {
        break missingId;
      }

      id = R.id.inco;
      TextView inco = ViewBindings.findChildViewById(rootView, id);
      if (inco == null) {
        break missingId;
      }

      id = R.id.inco_section;
      LinearLayout incoSection = ViewBindings.findChildViewById(rootView, id);
      if (incoSection == null) {
        break missingId;
      }

      // findChildViewById returns whatever type the assignment asks for without checking. If a
      // view with this id exists but is not a ComposeView, the assignment throws
      // ClassCastException instead of being reported as missing.
      id = R.id.place;
      ComposeView place = ViewBindings.findChildViewById(rootView, id);
      if (place == null) {
        break missingId;
      }

      id = R.id.place_section;
      LinearLayout placeSection = ViewBindings.findChildViewById(rootView, id);
      if (placeSection == null) {
        break missingId;
      }

      id = R.id.place_title;
      TextView placeTitle = ViewBindings.findChildViewById(rootView, id);
      if (placeTitle == null) {
        break missingId;
      }

      id = R.id.price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.price_section;
      LinearLayout priceSection = ViewBindings.findChildViewById(rootView, id);
      if (priceSection == null) {
        break missingId;
      }

      id = R.id.taxes;
      TextView taxes = ViewBindings.findChildViewById(rootView, id);
      if (taxes == null) {
        break missingId;
      }

      id = R.id.taxes_key;
      TextView taxesKey = ViewBindings.findChildViewById(rootView, id);
      if (taxesKey == null) {
        break missingId;
      }

      id = R.id.taxes_section;
      LinearLayout taxesSection = ViewBindings.findChildViewById(rootView, id);
      if (taxesSection == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order one for one. The cast of rootView
      // throws ClassCastException if the root is not a LinearLayout.
      return new ViewpartListingDetailPricePlaceBinding((LinearLayout) rootView, auctionEnd,
          auctionEndSection, auctionPrice, auctionPriceSection, auctionStart, auctionStartSection,
          inco, incoSection, place, placeSection, placeTitle, price, priceSection, taxes, taxesKey,
          taxesSection);
    }
    // The int id is turned into its resource name so the exception message says which view was
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
