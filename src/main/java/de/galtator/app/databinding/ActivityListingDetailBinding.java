/*
 * Gives typed references to the views of the activity_listing_detail layout. Both inflate
 * overloads create the hierarchy and end in bind, which callers can also use on a view inflated
 * elsewhere. bind looks up each required child by id, wraps each included section in its own
 * binding object, and hands them all to the private constructor. The object holds only final
 * references found at bind time and never searches the hierarchy again. If any required view is
 * absent, binding stops with a NullPointerException that names the first missing id in lookup
 * order.
 */
package de.galtator.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import de.galtator.app.R;

public final class ActivityListingDetailBinding implements ViewBinding {
  /**
   * Root of the layout as handed to bind, exposed through getRoot. It is cast to RelativeLayout
   * only after every child lookup has succeeded, so a root of another type fails with
   * ClassCastException at that point rather than earlier.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Binding object made by ViewpartListingDetailButtonsBinding.bind from the child with id
   * buttons. description, info, listingInfo, maschine, pricePlace, seller and technicalDetails are
   * built the same way from their own ids.
   */
  @NonNull
  public final ViewpartListingDetailButtonsBinding buttons;

  @NonNull
  public final ViewpartListingDetailDescriptionBinding description;

  @NonNull
  public final FrameLayout detailButtonsContainer;

  @NonNull
  public final RelativeLayout headlineSuggestions;

  @NonNull
  public final ViewpartListingDetailInfoBinding info;

  @NonNull
  public final ViewpartListingDetailListingInfoBinding listingInfo;

  @NonNull
  public final TextView machineTitle;

  @NonNull
  public final ViewpartListingDetailMaschineBinding maschine;

  @NonNull
  public final ImageView noImage;

  @NonNull
  public final ViewPager pager;

  @NonNull
  public final TextView pages;

  @NonNull
  public final ViewpartListingDetailPricePlaceBinding pricePlace;

  @NonNull
  public final ImageView seal;

  @NonNull
  public final ViewpartListingDetailSellerBinding seller;

  @NonNull
  public final ViewpartListingTechnicalDetailsBinding technicalDetails;

  /**
   * Private, so instances exist only through bind, which has already checked that none of the
   * arguments is null; the constructor only stores them.
   */
  private ActivityListingDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull ViewpartListingDetailButtonsBinding buttons,
      @NonNull ViewpartListingDetailDescriptionBinding description,
      @NonNull FrameLayout detailButtonsContainer, @NonNull RelativeLayout headlineSuggestions,
      @NonNull ViewpartListingDetailInfoBinding info,
      @NonNull ViewpartListingDetailListingInfoBinding listingInfo,
      @NonNull TextView machineTitle, @NonNull ViewpartListingDetailMaschineBinding maschine,
      @NonNull ImageView noImage, @NonNull ViewPager pager, @NonNull TextView pages,
      @NonNull ViewpartListingDetailPricePlaceBinding pricePlace, @NonNull ImageView seal,
      @NonNull ViewpartListingDetailSellerBinding seller,
      @NonNull ViewpartListingTechnicalDetailsBinding technicalDetails) {
    this.rootView = rootView;
    this.buttons = buttons;
    this.description = description;
    this.detailButtonsContainer = detailButtonsContainer;
    this.headlineSuggestions = headlineSuggestions;
    this.info = info;
    this.listingInfo = listingInfo;
    this.machineTitle = machineTitle;
    this.maschine = maschine;
    this.noImage = noImage;
    this.pager = pager;
    this.pages = pages;
    this.pricePlace = pricePlace;
    this.seal = seal;
    this.seller = seller;
    this.technicalDetails = technicalDetails;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityListingDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the inflated root gets no parent-derived layout params and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityListingDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here: the parent only supplies layout params, and attaching is
    // done by hand below so that bind runs on the layout's own root rather than on the parent,
    // which is what inflate returns when it attaches.
    View root = inflater.inflate(R.layout.activity_listing_detail, parent, false);
    // When attachToParent is true, parent must be non-null, otherwise addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityListingDetailBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // id is set before each lookup so that, after a break, it still holds the id that failed.
      id = R.id.buttons;
      View buttons = ViewBindings.findChildViewById(rootView, id);
      if (buttons == null) {
        break missingId;
      }
      // The included section is bound at once, so an id missing inside it throws from that nested
      // bind before any later id here is checked.
      ViewpartListingDetailButtonsBinding buttonsBinding = ViewpartListingDetailButtonsBinding.bind(buttons);

      id = R.id.description;
      View description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }
      ViewpartListingDetailDescriptionBinding descriptionBinding = ViewpartListingDetailDescriptionBinding.bind(description);

      id = R.id.detail_buttons_container;
      FrameLayout detailButtonsContainer = ViewBindings.findChildViewById(rootView, id);
      if (detailButtonsContainer == null) {
        break missingId;
      }

      id = R.id.headline_suggestions;
      RelativeLayout headlineSuggestions = ViewBindings.findChildViewById(rootView, id);
      if (headlineSuggestions == null) {
        break missingId;
      }

      id = R.id.info;
      View info = ViewBindings.findChildViewById(rootView, id);
      if (info == null) {
        break missingId;
      }
      ViewpartListingDetailInfoBinding infoBinding = ViewpartListingDetailInfoBinding.bind(info);

      id = R.id.listing_info;
      View listingInfo = ViewBindings.findChildViewById(rootView, id);
      if (listingInfo == null) {
        break missingId;
      }
      ViewpartListingDetailListingInfoBinding listingInfoBinding = ViewpartListingDetailListingInfoBinding.bind(listingInfo);

      id = R.id.machine_title;
      TextView machineTitle = ViewBindings.findChildViewById(rootView, id);
      if (machineTitle == null) {
        break missingId;
      }

      id = R.id.maschine;
      View maschine = ViewBindings.findChildViewById(rootView, id);
      if (maschine == null) {
        break missingId;
      }
      ViewpartListingDetailMaschineBinding maschineBinding = ViewpartListingDetailMaschineBinding.bind(maschine);

      id = R.id.no_image;
      ImageView noImage = ViewBindings.findChildViewById(rootView, id);
      if (noImage == null) {
        break missingId;
      }

      id = R.id.pager;
      ViewPager pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.pages;
      TextView pages = ViewBindings.findChildViewById(rootView, id);
      if (pages == null) {
        break missingId;
      }

      id = R.id.price_place;
      View pricePlace = ViewBindings.findChildViewById(rootView, id);
      if (pricePlace == null) {
        break missingId;
      }
      ViewpartListingDetailPricePlaceBinding pricePlaceBinding = ViewpartListingDetailPricePlaceBinding.bind(pricePlace);

      id = R.id.seal;
      ImageView seal = ViewBindings.findChildViewById(rootView, id);
      if (seal == null) {
        break missingId;
      }

      id = R.id.seller;
      View seller = ViewBindings.findChildViewById(rootView, id);
      if (seller == null) {
        break missingId;
      }
      ViewpartListingDetailSellerBinding sellerBinding = ViewpartListingDetailSellerBinding.bind(seller);

      id = R.id.technical_details;
      View technicalDetails = ViewBindings.findChildViewById(rootView, id);
      if (technicalDetails == null) {
        break missingId;
      }
      ViewpartListingTechnicalDetailsBinding technicalDetailsBinding = ViewpartListingTechnicalDetailsBinding.bind(technicalDetails);

      // Reached only when all fifteen lookups returned non-null.
      return new ActivityListingDetailBinding((RelativeLayout) rootView, buttonsBinding,
          descriptionBinding, detailButtonsContainer, headlineSuggestions, infoBinding,
          listingInfoBinding, machineTitle, maschineBinding, noImage, pager, pages, pricePlaceBinding,
          seal, sellerBinding, technicalDetailsBinding);
    }
    // Example: if buttons and description are found but detail_buttons_container is not, id still
    // equals R.id.detail_buttons_container, and getResourceName turns it into the full
    // package:type/entry name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Unchecked, so it also propagates out of both inflate overloads; only the first missing id is
    // reported, even if others are absent too.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
