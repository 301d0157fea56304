/*
 * Holds typed references to the views of the card_maschine layout so callers can reach them
 * without repeated lookups. Callers get an instance through inflate, which inflates the layout and
 * then calls bind, or through bind directly on a view that is already inflated. bind looks up
 * every required child by id, wraps the buttons child in its own binding, and passes all results
 * to the private constructor, so every public field is non-null once an instance exists. A missing
 * child, or a root that is not a FrameLayout, makes binding fail instead of returning a partial
 * object.
 */
package de.galtator.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.galtator.app.R;
import de.galtator.app.common.view.HorizontalInterceptRecyclerView;

public final class CardMaschineBinding implements ViewBinding {
  /**
   * The layout's top view, exposed only through getRoot and typed as FrameLayout because bind
   * casts the root to that class.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ComposeView auctionBanner;

  @NonNull
  public final TextView buildYear;

  /**
   * Holds a nested binding for the included button group rather than a plain view, so its own
   * children are reached through this object.
   */
  @NonNull
  public final ViewpartListingDetailButtonsBinding buttons;

  @NonNull
  public final HorizontalInterceptRecyclerView imageListMachine;

  @NonNull
  public final ImageView noImage;

  @NonNull
  public final FrameLayout overlayDeleted;

  @NonNull
  public final TextView pages;

  @NonNull
  public final TextView place;

  @NonNull
  public final TextView price;

  @NonNull
  public final TextView priceAdditional;

  @NonNull
  public final LinearLayout priceSection;

  @NonNull
  public final ImageView seal;

  @NonNull
  public final ImageView star;

  @NonNull
  public final RelativeLayout starTouchable;

  @NonNull
  public final TextView status;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView type;

  /**
   * Private so that instances come only from bind, which has already checked every argument for
   * null.
   */
  private CardMaschineBinding(@NonNull FrameLayout rootView, @NonNull ComposeView auctionBanner,
      @NonNull TextView buildYear, @NonNull ViewpartListingDetailButtonsBinding buttons,
      @NonNull HorizontalInterceptRecyclerView imageListMachine, @NonNull ImageView noImage,
      @NonNull FrameLayout overlayDeleted, @NonNull TextView pages, @NonNull TextView place,
      @NonNull TextView price, @NonNull TextView priceAdditional,
      @NonNull LinearLayout priceSection, @NonNull ImageView seal, @NonNull ImageView star,
      @NonNull RelativeLayout starTouchable, @NonNull TextView status, @NonNull TextView title,
      @NonNull TextView type) {
    this.rootView = rootView;
    this.auctionBanner = auctionBanner;
    this.buildYear = buildYear;
    this.buttons = buttons;
    this.imageListMachine = imageListMachine;
    this.noImage = noImage;
    this.overlayDeleted = overlayDeleted;
    this.pages = pages;
    this.place = place;
    this.price = price;
    this.priceAdditional = priceAdditional;
    this.priceSection = priceSection;
    this.seal = seal;
    this.star = star;
    this.starTouchable = starTouchable;
    this.status = status;
    this.title = title;
    this.type = type;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardMaschineBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the root's layout_ attributes are not resolved against any
    // container, and the result is never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardMaschineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false even when attaching is requested, because LayoutInflater
    // then returns the layout's own root instead of the parent, and that root is the view bind
    // needs; the parent is still used to build layout params.
    View root = inflater.inflate(R.layout.card_maschine, parent, false);
    // A true flag requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardMaschineBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out with its id.
    int id;
    // id is declared outside this labeled block so the failure path after it can still read the id
    // of the lookup that failed.
    missingId: {
      id = R.id.auction_banner;
      ComposeView auctionBanner = ViewBindings.findChildViewById(rootView, id);
      if (auctionBanner == null) {
        break missingId;
      }

      id = R.id.build_year;
      TextView buildYear = ViewBindings.findChildViewById(rootView, id);
      if (buildYear == null) {
        break missingId;
      }

      id = R.id.buttons;
      View buttons = ViewBindings.findChildViewById(rootView, id);
      if (buttons == null) {
        break missingId;
      }
      // The found view is handed to the buttons layout's own bind, so the field stores that
      // binding rather than the raw view.
      ViewpartListingDetailButtonsBinding binding_buttons = ViewpartListingDetailButtonsBinding.bind(buttons);

      id = R.id.image_list_machine;
      HorizontalInterceptRecyclerView imageListMachine = ViewBindings.findChildViewById(rootView, id);
      if (imageListMachine == null) {
        break missingId;
      }

      id = R.id.no_image;
      ImageView noImage = ViewBindings.findChildViewById(rootView, id);
      if (noImage == null) {
        break missingId;
      }

      id = R.id.overlay_deleted;
      FrameLayout overlayDeleted = ViewBindings.findChildViewById(rootView, id);
      if (overlayDeleted == null) {
        break missingId;
      }

      id = R.id.pages;
      TextView pages = ViewBindings.findChildViewById(rootView, id);
      if (pages == null) {
        break missingId;
      }

      id = R.id.place;
      TextView place = ViewBindings.findChildViewById(rootView, id);
      if (place == null) {
        break missingId;
      }

      id = R.id.price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.price_additional;
      TextView priceAdditional = ViewBindings.findChildViewById(rootView, id);
      if (priceAdditional == null) {
        break missingId;
      }

      id = R.id.price_section;
      LinearLayout priceSection = ViewBindings.findChildViewById(rootView, id);
      if (priceSection == null) {
        break missingId;
      }

      id = R.id.seal;
      ImageView seal = ViewBindings.findChildViewById(rootView, id);
      if (seal == null) {
        break missingId;
      }

      id = R.id.star;
      ImageView star = ViewBindings.findChildViewById(rootView, id);
      if (star == null) {
        break missingId;
      }

      id = R.id.star_touchable;
      RelativeLayout starTouchable = ViewBindings.findChildViewById(rootView, id);
      if (starTouchable == null) {
        break missingId;
      }

      id = R.id.status;
      TextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.type;
      TextView type = ViewBindings.findChildViewById(rootView, id);
      if (type == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The cast assumes the layout's root is a
      // FrameLayout and throws ClassCastException otherwise.
      return new CardMaschineBinding((FrameLayout) rootView, auctionBanner, buildYear,
          binding_buttons, imageListMachine, noImage, overlayDeleted, pages, place, price,
          priceAdditional, priceSection, seal, star, starTouchable, status, title, type);
    }
    // Turns the int id into its full resource name in package:id/entry form, so a missing
    // R.id.type yields a message ending in ':id/type'.
    String missingId = rootView.getResources().getResourceName(id);
    // Lookups stop at the first missing view in the order above, so only that one id is reported
    // even if several views are absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
