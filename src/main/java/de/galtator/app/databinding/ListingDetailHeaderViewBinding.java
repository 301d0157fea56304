/*
 * Binds the views of the listing_detail_header_view layout to typed fields so callers reach them
 * without repeated lookups. Either inflate overload inflates the layout and hands the root to
 * bind, which finds each required child by ID in a fixed order, wraps included sub-layouts in
 * their own bindings, and only then calls the private constructor. One missing view aborts the
 * whole bind with a NullPointerException naming its ID, so an instance exists only when every
 * field is filled. The root ConstraintLayout also serves as the header container field.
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
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.galtator.app.R;
import de.galtator.app.common.view.HorizontalInterceptRecyclerView;

public final class ListingDetailHeaderViewBinding implements ViewBinding {
  /**
   * The root passed to bind, cast to ConstraintLayout; it is the same object as
   * listingDetailHeaderContainer.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final HorizontalInterceptRecyclerView detailImageListMachine;

  @NonNull
  public final ComposeView listingDetailAuctionBanner;

  /**
   * Holds the binding of an included layout rather than a plain view, so that layout's children
   * are reached through this object; its own required views were checked when bind created it.
   */
  @NonNull
  public final ViewpartListingDetailButtonsBinding listingDetailButtons;

  @NonNull
  public final ViewpartListingDetailDescriptionBinding listingDetailDescription;

  @NonNull
  public final ComposeView listingDetailDocuments;

  /**
   * Not found by a lookup: bind assigns the root view itself here, so this field and getRoot()
   * return the same object.
   */
  @NonNull
  public final ConstraintLayout listingDetailHeaderContainer;

  @NonNull
  public final TextView listingDetailHeadlineSuggestions;

  @NonNull
  public final ViewpartListingDetailInfoBinding listingDetailInfo;

  @NonNull
  public final ViewpartListingDetailListingInfoBinding listingDetailListingInfo;

  @NonNull
  public final TextView listingDetailMachineTitle;

  @NonNull
  public final ViewpartListingDetailMaschineBinding listingDetailMaschine;

  @NonNull
  public final TextView listingDetailPages;

  @NonNull
  public final ViewpartListingDetailPricePlaceBinding listingDetailPricePlace;

  @NonNull
  public final ImageView listingDetailSeal;

  @NonNull
  public final ComposeView listingDetailSeller;

  @NonNull
  public final ViewpartListingTechnicalDetailsBinding listingDetailTechnicalDetails;

  @NonNull
  public final LinearLayout listingDetailTitleHeader;

  /**
   * Private, so instances come only from bind, which calls this after every lookup and nested bind
   * has succeeded; no field can be left empty.
   */
  private ListingDetailHeaderViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull HorizontalInterceptRecyclerView detailImageListMachine,
      @NonNull ComposeView listingDetailAuctionBanner,
      @NonNull ViewpartListingDetailButtonsBinding listingDetailButtons,
      @NonNull ViewpartListingDetailDescriptionBinding listingDetailDescription,
      @NonNull ComposeView listingDetailDocuments,
      @NonNull ConstraintLayout listingDetailHeaderContainer,
      @NonNull TextView listingDetailHeadlineSuggestions,
      @NonNull ViewpartListingDetailInfoBinding listingDetailInfo,
      @NonNull ViewpartListingDetailListingInfoBinding listingDetailListingInfo,
      @NonNull TextView listingDetailMachineTitle,
      @NonNull ViewpartListingDetailMaschineBinding listingDetailMaschine,
      @NonNull TextView listingDetailPages,
      @NonNull ViewpartListingDetailPricePlaceBinding listingDetailPricePlace,
      @NonNull ImageView listingDetailSeal, @NonNull ComposeView listingDetailSeller,
      @NonNull ViewpartListingTechnicalDetailsBinding listingDetailTechnicalDetails,
      @NonNull LinearLayout listingDetailTitleHeader) {
    this.rootView = rootView;
    this.detailImageListMachine = detailImageListMachine;
    this.listingDetailAuctionBanner = listingDetailAuctionBanner;
    this.listingDetailButtons = listingDetailButtons;
    this.listingDetailDescription = listingDetailDescription;
    this.listingDetailDocuments = listingDetailDocuments;
    this.listingDetailHeaderContainer = listingDetailHeaderContainer;
    this.listingDetailHeadlineSuggestions = listingDetailHeadlineSuggestions;
    this.listingDetailInfo = listingDetailInfo;
    this.listingDetailListingInfo = listingDetailListingInfo;
    this.listingDetailMachineTitle = listingDetailMachineTitle;
    this.listingDetailMaschine = listingDetailMaschine;
    this.listingDetailPages = listingDetailPages;
    this.listingDetailPricePlace = listingDetailPricePlace;
    this.listingDetailSeal = listingDetailSeal;
    this.listingDetailSeller = listingDetailSeller;
    this.listingDetailTechnicalDetails = listingDetailTechnicalDetails;
    this.listingDetailTitleHeader = listingDetailTitleHeader;
  }

  /**
   * Returns the inflated root, which the caller must add to a parent when inflate was called
   * without attaching.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListingDetailHeaderViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout params from, so the root's
    // layout_* attributes are not applied until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListingDetailHeaderViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout params matching it, while attachToRoot
    // stays false and adding is done by hand below. attachToParent true needs a non-null parent,
    // or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.listing_detail_header_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListingDetailHeaderViewBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be reported by name.
    int id;
    // Each failed lookup breaks out of this labeled block, skipping the return and falling through
    // to the throw, with id still holding the ID just tried. Because the lookups run in a fixed
    // order, the first missing view in that order is the one reported, even if later ones are
    // missing too.
    missingId: {
      id = R.id.detail_image_list_machine;
      // findChildViewById returns its result cast to whatever type the variable has, so a view
      // found under this ID but of another type fails with a ClassCastException rather than the
      // missing-view message.
      HorizontalInterceptRecyclerView detailImageListMachine = ViewBindings.findChildViewById(rootView, id);
      if (detailImageListMachine == null) {
        break missingId;
      }

      id = R.id.listing_detail_auction_banner;
      ComposeView listingDetailAuctionBanner = ViewBindings.findChildViewById(rootView, id);
      if (listingDetailAuctionBanner == null) {
        break missingId;
      }

      id = R.id.listing_detail_buttons;
      View listingDetailButtons = ViewBindings.findChildViewById(rootView, id);
      if (listingDetailButtons == null) {
        break missingId;
      }
      // The nested bind runs at once: if the included layout lacks one of its own required views,
      // that bind throws with the inner ID, and the lookups below are never reached.
      ViewpartListingDetailButtonsBinding binding_listingDetailButtons = ViewpartListingDetailButtonsBinding.bind(listingDetailButtons);

      id = R.id.listing_detail_description;
      View listingDetailDescription = ViewBindings.findChildViewById(rootView, id);
      if (listingDetailDescription == null) {
        break missingId;
      }
      ViewpartListingDetailDescriptionBinding binding_listingDetailDescription = ViewpartListingDetailDescriptionBinding.bind(listingDetailDescription);

      id = R.id.listing_detail_documents;
      ComposeView listingDetailDocuments = ViewBindings.findChildViewById(rootView, id);
      if (listingDetailDocuments == null) {
        break missingId;
      }

      // The root is cast here, midway through the sequence; a root that is not a ConstraintLayout
      // throws a ClassCastException before the remaining IDs are checked. No ID is recorded
      // because no lookup takes place.
      ConstraintLayout listingDetailHeaderContainer = (ConstraintLayout) rootView;

      id = R.id.listing_detail_headline_suggestions;
      TextView listingDetailHeadlineSuggestions = ViewBindings.findChildViewById(rootView, id);
      if (listingDetailHeadlineSuggestions == null) {
        break missingId;
      }

      id = R.id.listing_detail_info;
      View listingDetailInfo = ViewBindings.findChildViewById(rootView, id);
      if (listingDetailInfo == null) {
        break missingId;
      }
      ViewpartListingDetailInfoBinding binding_listingDetailInfo = ViewpartListingDetailInfoBinding.bind(listingDetailInfo);

      id = R.id.listing_detail_listing_info;
      View listingDetailListingInfo = ViewBindings.findChildViewById(rootView, id);
      if (listingDetailListingInfo == null) {
        break missingId;
      }
      ViewpartListingDetailListingInfoBinding binding_listingDetailListingInfo = ViewpartListingDetailListingInfoBinding.bind(listingDetailListingInfo);

      id = R.id.listing_detail_machine_title;
      TextView listingDetailMachineTitle = ViewBindings.findChildViewById(rootView, id);
      if (listingDetailMachineTitle == null) {
        break missingId;
      }

      id = R.id.listing_detail_maschine;
      View listingDetailMaschine = ViewBindings.findChildViewById(rootView, id);
      if (listingDetailMaschine == null) {
        break missingId;
      }
      ViewpartListingDetailMaschineBinding binding_listingDetailMaschine = ViewpartListingDetailMaschineBinding.bind(listingDetailMaschine);

      id = R.id.listing_detail_pages;
      TextView listingDetailPages = ViewBindings.findChildViewById(rootView, id);
      if (listingDetailPages == null) {
        break missingId;
      }

      id = R.id.listing_detail_price_place;
      View listingDetailPricePlace = ViewBindings.findChildViewById(rootView, id);
      if (listingDetailPricePlace == null) {
        break missingId;
      }
      ViewpartListingDetailPricePlaceBinding binding_listingDetailPricePlace = ViewpartListingDetailPricePlaceBinding.bind(listingDetailPricePlace);

      id = R.id.listing_detail_seal;
      ImageView listingDetailSeal = ViewBindings.findChildViewById(rootView, id);
      if (listingDetailSeal == null) {
        break missingId;
      }

      id = R.id.listing_detail_seller;
      ComposeView listingDetailSeller = ViewBindings.findChildViewById(rootView, id);
      if (listingDetailSeller == null) {
        break missingId;
      }

      id = R.id.listing_detail_technical_details;
      View listingDetailTechnicalDetails = ViewBindings.findChildViewById(rootView, id);
      if (listingDetailTechnicalDetails == null) {
        break missingId;
      }
      ViewpartListingTechnicalDetailsBinding binding_listingDetailTechnicalDetails = ViewpartListingTechnicalDetailsBinding.bind(listingDetailTechnicalDetails);

      id = R.id.listing_detail_title_header;
      LinearLayout listingDetailTitleHeader = ViewBindings.findChildViewById(rootView, id);
      if (listingDetailTitleHeader == null) {
        break missingId;
      }

      // The same root is passed twice: once as rootView and once as listingDetailHeaderContainer.
      return new ListingDetailHeaderViewBinding((ConstraintLayout) rootView, detailImageListMachine,
          listingDetailAuctionBanner, binding_listingDetailButtons, binding_listingDetailDescription,
          listingDetailDocuments, listingDetailHeaderContainer, listingDetailHeadlineSuggestions,
          binding_listingDetailInfo, binding_listingDetailListingInfo, listingDetailMachineTitle,
          binding_listingDetailMaschine, listingDetailPages, binding_listingDetailPricePlace,
          listingDetailSeal, listingDetailSeller, binding_listingDetailTechnicalDetails,
          listingDetailTitleHeader);
    }
    // Example: if the first nine lookups succeed and listing_detail_machine_title is missing, id
    // holds R.id.listing_detail_machine_title, and getResourceName turns it into the
    // package:type/entry form, giving "Missing required view with ID:
    // <package>:id/listing_detail_machine_title".
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps the @NonNull promise on bind: callers never receive
    // a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
