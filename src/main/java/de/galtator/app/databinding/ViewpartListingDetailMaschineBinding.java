/*
 * Holds typed references to the machine-detail part of a listing screen: five TextViews and three
 * LinearLayout containers found by id under a LinearLayout root. inflate reads the layout and
 * passes its root to bind. bind checks each id in a fixed order and stops at the first one it
 * cannot find, reporting that id's resource name in a NullPointerException. A binding therefore
 * exists only when all eight children were found, and its fields never change afterwards.
 */
package de.galtator.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.galtator.app.R;

public final class ViewpartListingDetailMaschineBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView buildYear;

  /**
   * The section containers are held apart from the TextViews, so a container and a text view can
   * be changed independently of each other.
   */
  @NonNull
  public final LinearLayout buildYearSection;

  @NonNull
  public final TextView listingType;

  @NonNull
  public final TextView manufacturer;

  @NonNull
  public final LinearLayout manufacturerSection;

  @NonNull
  public final TextView model;

  @NonNull
  public final LinearLayout modelSection;

  @NonNull
  public final TextView type;

  /**
   * Eight of the nine parameters share one of two types, so swapping two TextView or two
   * LinearLayout arguments still compiles but binds the wrong view. The call at the end of bind
   * must follow this exact order.
   */
  private ViewpartListingDetailMaschineBinding(@NonNull LinearLayout rootView,
      @NonNull TextView buildYear, @NonNull LinearLayout buildYearSection,
      @NonNull TextView listingType, @NonNull TextView manufacturer,
      @NonNull LinearLayout manufacturerSection, @NonNull TextView model,
      @NonNull LinearLayout modelSection, @NonNull TextView type) {
    this.rootView = rootView;
    this.buildYear = buildYear;
    this.buildYearSection = buildYearSection;
    this.listingType = listingType;
    this.manufacturer = manufacturer;
    this.manufacturerSection = manufacturerSection;
    this.model = model;
    this.modelSection = modelSection;
    this.type = type;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewpartListingDetailMaschineBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root gets no layout params from a container until whoever adds it
    // somewhere supplies them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewpartListingDetailMaschineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attachToRoot false still lets parent produce layout params,
    // and attaching happens only in the addView below. That call needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.viewpart_listing_detail_maschine, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewpartListingDetailMaschineBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, which is then reported.
    int id;
    // Each step overwrites id before its lookup, so when a break happens id names the failing
    // view. For example, if both model and type were absent, the break at model leaves id at
    // R.id.model, and type is never checked. The order of these steps decides which name gets
    // reported.
    missingId: {
      id = R.id.build_year;
      TextView buildYear = ViewBindings.findChildViewById(rootView, id);
      if (buildYear == null) {
        break missingId;
      }

      id = R.id.build_year_section;
      LinearLayout buildYearSection = ViewBindings.findChildViewById(rootView, id);
      if (buildYearSection == null) {
        break missingId;
      }

      id = R.id.listing_type;
      TextView listingType = ViewBindings.findChildViewById(rootView, id);
      if (listingType == null) {
        break missingId;
      }

      id = R.id.manufacturer;
      TextView manufacturer = ViewBindings.findChildViewById(rootView, id);
      if (manufacturer == null) {
        break missingId;
      }

      id = R.id.manufacturer_section;
      LinearLayout manufacturerSection = ViewBindings.findChildViewById(rootView, id);
      if (manufacturerSection == null) {
        break missingId;
      }

      id = R.id.model;
      TextView model = ViewBindings.findChildViewById(rootView, id);
      if (model == null) {
        break missingId;
      }

      id = R.id.model_section;
      LinearLayout modelSection = ViewBindings.findChildViewById(rootView, id);
      if (modelSection == null) {
        break missingId;
      }

      id = R.id.type;
      TextView type = ViewBindings.findChildViewById(rootView, id);
      if (type == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a LinearLayout.
      return new ViewpartListingDetailMaschineBinding((LinearLayout) rootView, buildYear,
          buildYearSection, listingType, manufacturer, manufacturerSection, model, modelSection,
          type);
    }
    // getResourceName turns the int id into a readable "package:type/entry" name for the message.
    // It throws Resources.NotFoundException if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
