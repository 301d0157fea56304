/*
 * Binds nine views under a LinearLayout root: three LinearLayouts, five TextViews and one
 * ComposeView. bind looks them up by id one after another and builds the binding only if all nine
 * exist; otherwise it throws, naming the first id that is absent. Both inflate overloads share
 * this path, so a binding from any entry point never carries a null view.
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

/**
 * Views of viewpart_listing_detail_info: offer type, price, year of manufacture and location at the top of a listing's details. The root must be a LinearLayout.
 */
public final class ViewpartListingDetailInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Container layouts such as this one and priceSectionHeader are looked up like any other view.
   * findChildViewById searches every descendant below the root, so how deeply they are nested does
   * not matter.
   */
  @NonNull
  public final LinearLayout buildYearSectionHeader;

  @NonNull
  public final TextView headerBuildYear;

  /**
   * This is a ComposeView, not a TextView, so its content is set through Compose rather than with
   * setText.
   */
  @NonNull
  public final ComposeView headerLocation;

  @NonNull
  public final LinearLayout headerLocationContainer;

  @NonNull
  public final TextView headerPrice;

  @NonNull
  public final TextView headerPriceAdditional;

  @NonNull
  public final TextView headerType;

  @NonNull
  public final TextView priceIncoValue;

  @NonNull
  public final LinearLayout priceSectionHeader;

  /**
   * Private and fed only by bind, so every argument has already been checked for null.
   */
  private ViewpartListingDetailInfoBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout buildYearSectionHeader, @NonNull TextView headerBuildYear, @NonNull ComposeView headerLocation, @NonNull LinearLayout headerLocationContainer, @NonNull TextView headerPrice, @NonNull TextView headerPriceAdditional, @NonNull TextView headerType, @NonNull TextView priceIncoValue, @NonNull LinearLayout priceSectionHeader) {
    this.rootView = rootView;
    this.buildYearSectionHeader = buildYearSectionHeader;
    this.headerBuildYear = headerBuildYear;
    this.headerLocation = headerLocation;
    this.headerLocationContainer = headerLocationContainer;
    this.headerPrice = headerPrice;
    this.headerPriceAdditional = headerPriceAdditional;
    this.headerType = headerType;
    this.priceIncoValue = priceIncoValue;
    this.priceSectionHeader = priceSectionHeader;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewpartListingDetailInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewpartListingDetailInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params during inflation; addView attaches the root only when
    // attachToParent is true, and then parent must be non-null.
    View root = inflater.inflate(R.layout.viewpart_listing_detail_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewpartListingDetailInfoBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id of the lookup in progress, so the throw names the first view missing.
    // For example, if header_price exists but header_price_additional does not, five lookups
    // succeed and the message names header_price_additional.
    missingId: {
      id = R.id.build_year_section_header;
      LinearLayout buildYearSectionHeader = ViewBindings.findChildViewById(rootView, id);
      if (buildYearSectionHeader == null) {
        break missingId;
      }

      id = R.id.header_build_year;
      TextView headerBuildYear = ViewBindings.findChildViewById(rootView, id);
      if (headerBuildYear == null) {
        break missingId;
      }

      id = R.id.header_location;
      ComposeView headerLocation = ViewBindings.findChildViewById(rootView, id);
      if (headerLocation == null) {
        break missingId;
      }

      id = R.id.header_location_container;
      LinearLayout headerLocationContainer = ViewBindings.findChildViewById(rootView, id);
      if (headerLocationContainer == null) {
        break missingId;
      }

      id = R.id.header_price;
      TextView headerPrice = ViewBindings.findChildViewById(rootView, id);
      if (headerPrice == null) {
        break missingId;
      }

      id = R.id.header_price_additional;
      TextView headerPriceAdditional = ViewBindings.findChildViewById(rootView, id);
      if (headerPriceAdditional == null) {
        break missingId;
      }

      id = R.id.header_type;
      TextView headerType = ViewBindings.findChildViewById(rootView, id);
      if (headerType == null) {
        break missingId;
      }

      id = R.id.price_inco_value;
      TextView priceIncoValue = ViewBindings.findChildViewById(rootView, id);
      if (priceIncoValue == null) {
        break missingId;
      }

      id = R.id.price_section_header;
      LinearLayout priceSectionHeader = ViewBindings.findChildViewById(rootView, id);
      if (priceSectionHeader == null) {
        break missingId;
      }

      // The cast requires the root itself to be a LinearLayout; a different root type throws
      // ClassCastException here.
      return new ViewpartListingDetailInfoBinding((LinearLayout) rootView, buildYearSectionHeader, headerBuildYear, headerLocation, headerLocationContainer, headerPrice, headerPriceAdditional, headerType, priceIncoValue, priceSectionHeader);
    }
    // getResourceName turns the failing id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
