/*
 * Holds typed references to the views of the item_listing_edit_general layout, so callers can
 * reach them without repeated lookups. Each inflate overload builds the view tree and hands its
 * root to bind. bind fetches each of the nineteen required children by ID and passes them, with
 * the root, to the private constructor. The resulting object keeps those views in final fields,
 * and getRoot returns the top LinearLayout. bind stops at the first child it cannot find and
 * throws a NullPointerException naming that child's resource.
 */
package de.galtator.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.galtator.app.R;

public final class ItemListingEditGeneralBinding implements ViewBinding {
  /**
   * bind casts the supplied view to LinearLayout only after all lookups succeed, so a root of
   * another type ends in ClassCastException rather than in the missing-view error.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Every public field below is a final reference to a child found by bind. None can be null,
   * because an instance is built only after every lookup has returned a view.
   */
  @NonNull
  public final CheckBox VATNotIncluded;

  @NonNull
  public final ImageView addRemoveMachineInformation;

  @NonNull
  public final RelativeLayout bottomToolbar;

  @NonNull
  public final RelativeLayout closeOpenMachineInformation;

  @NonNull
  public final Spinner constructionYear;

  @NonNull
  public final Spinner currency;

  @NonNull
  public final Button editImages;

  @NonNull
  public final TextView imageCounter;

  @NonNull
  public final LinearLayout machineInformation;

  @NonNull
  public final EditText manufacturer;

  @NonNull
  public final EditText model;

  @NonNull
  public final EditText price;

  @NonNull
  public final CheckBox priceTradeable;

  @NonNull
  public final RecyclerView recyclerViewDescription;

  @NonNull
  public final RecyclerView recyclerViewImages;

  @NonNull
  public final RecyclerView recyclerViewLanguages;

  @NonNull
  public final RecyclerView recyclerViewMachineType;

  @NonNull
  public final Spinner status;

  @NonNull
  public final LinearLayout validationCondition;

  /**
   * Private, so bind is the only way to get an instance. It stores the views bind has already
   * checked and does no lookups of its own.
   */
  private ItemListingEditGeneralBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox VATNotIncluded, @NonNull ImageView addRemoveMachineInformation,
      @NonNull RelativeLayout bottomToolbar, @NonNull RelativeLayout closeOpenMachineInformation,
      @NonNull Spinner constructionYear, @NonNull Spinner currency, @NonNull Button editImages,
      @NonNull TextView imageCounter, @NonNull LinearLayout machineInformation,
      @NonNull EditText manufacturer, @NonNull EditText model, @NonNull EditText price,
      @NonNull CheckBox priceTradeable, @NonNull RecyclerView recyclerViewDescription,
      @NonNull RecyclerView recyclerViewImages, @NonNull RecyclerView recyclerViewLanguages,
      @NonNull RecyclerView recyclerViewMachineType, @NonNull Spinner status,
      @NonNull LinearLayout validationCondition) {
    this.rootView = rootView;
    this.VATNotIncluded = VATNotIncluded;
    this.addRemoveMachineInformation = addRemoveMachineInformation;
    this.bottomToolbar = bottomToolbar;
    this.closeOpenMachineInformation = closeOpenMachineInformation;
    this.constructionYear = constructionYear;
    this.currency = currency;
    this.editImages = editImages;
    this.imageCounter = imageCounter;
    this.machineInformation = machineInformation;
    this.manufacturer = manufacturer;
    this.model = model;
    this.price = price;
    this.priceTradeable = priceTradeable;
    this.recyclerViewDescription = recyclerViewDescription;
    this.recyclerViewImages = recyclerViewImages;
    this.recyclerViewLanguages = recyclerViewLanguages;
    this.recyclerViewMachineType = recyclerViewMachineType;
    this.status = status;
    this.validationCondition = validationCondition;
  }

  /**
   * Returns the stored rootView field itself. Putting it into a hierarchy is the caller's job,
   * unless inflate already attached it.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root gets no layout params from a container.
   */
  @NonNull
  public static ItemListingEditGeneralBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemListingEditGeneralBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that inflate returns the layout's own root instead of
    // parent. Passing parent still lets the inflater build layout params that fit that parent.
    View root = inflater.inflate(R.layout.item_listing_edit_general, parent, false);
    // Attaching by hand after inflation keeps the returned root the layout's own view. With
    // attachToParent true, parent must be non-null, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemListingEditGeneralBinding bind(@NonNull View rootView) {
    // On the first missing view, break out of the block and report its ID.
    int id;
    // The block never completes normally because its last statement returns. Reaching the code
    // after it therefore means one of the breaks fired.
    missingId: {
      // Lookups run in this fixed order, so when several views are missing only the first one here
      // is reported. For example, if both VAT_not_included and price are absent, the message names
      // VAT_not_included.
      id = R.id.VAT_not_included;
      // The generic result is cast to CheckBox on assignment. A view with this ID but another
      // class throws ClassCastException here instead of breaking out; the same holds for every
      // typed lookup below.
      CheckBox VATNotIncluded = ViewBindings.findChildViewById(rootView, id);
      if (VATNotIncluded == null) {
        break missingId;
      }

      id = R.id.add_remove_machine_information;
      ImageView addRemoveMachineInformation = ViewBindings.findChildViewById(rootView, id);
      if (addRemoveMachineInformation == null) {
        break missingId;
      }

      id = R.id.bottom_toolbar;
      RelativeLayout bottomToolbar = ViewBindings.findChildViewById(rootView, id);
      if (bottomToolbar == null) {
        break missingId;
      }

      id = R.id.close_open_machine_information;
      RelativeLayout closeOpenMachineInformation = ViewBindings.findChildViewById(rootView, id);
      if (closeOpenMachineInformation == null) {
        break missingId;
      }

      id = R.id.construction_year;
      Spinner constructionYear = ViewBindings.findChildViewById(rootView, id);
      if (constructionYear == null) {
        break missingId;
      }

      id = R.id.currency;
      Spinner currency = ViewBindings.findChildViewById(rootView, id);
      if (currency == null) {
        break missingId;
      }

      id = R.id.edit_images;
      Button editImages = ViewBindings.findChildViewById(rootView, id);
      if (editImages == null) {
        break missingId;
      }

      id = R.id.image_counter;
      TextView imageCounter = ViewBindings.findChildViewById(rootView, id);
      if (imageCounter == null) {
        break missingId;
      }

      id = R.id.machine_information;
      LinearLayout machineInformation = ViewBindings.findChildViewById(rootView, id);
      if (machineInformation == null) {
        break missingId;
      }

      id = R.id.manufacturer;
      EditText manufacturer = ViewBindings.findChildViewById(rootView, id);
      if (manufacturer == null) {
        break missingId;
      }

      id = R.id.model;
      EditText model = ViewBindings.findChildViewById(rootView, id);
      if (model == null) {
        break missingId;
      }

      id = R.id.price;
      EditText price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.price_tradeable;
      CheckBox priceTradeable = ViewBindings.findChildViewById(rootView, id);
      if (priceTradeable == null) {
        break missingId;
      }

      id = R.id.recycler_view_description;
      RecyclerView recyclerViewDescription = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewDescription == null) {
        break missingId;
      }

      id = R.id.recycler_view_images;
      RecyclerView recyclerViewImages = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewImages == null) {
        break missingId;
      }

      id = R.id.recycler_view_languages;
      RecyclerView recyclerViewLanguages = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewLanguages == null) {
        break missingId;
      }

      id = R.id.recycler_view_machine_type;
      RecyclerView recyclerViewMachineType = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewMachineType == null) {
        break missingId;
      }

      id = R.id.status;
      Spinner status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      id = R.id.validation_condition;
      LinearLayout validationCondition = ViewBindings.findChildViewById(rootView, id);
      if (validationCondition == null) {
        break missingId;
      }

      // Reached only when all nineteen lookups returned non-null views. The cast of rootView is
      // the last check before construction.
      return new ItemListingEditGeneralBinding((LinearLayout) rootView, VATNotIncluded,
          addRemoveMachineInformation, bottomToolbar, closeOpenMachineInformation,
          constructionYear, currency, editImages, imageCounter, machineInformation, manufacturer,
          model, price, priceTradeable, recyclerViewDescription, recyclerViewImages,
          recyclerViewLanguages, recyclerViewMachineType, status, validationCondition);
    }
    // id still holds the ID of the failed lookup, because each step assigns it before searching. A
    // missing price field gives "Missing required view with ID: de.galtator.app:id/price".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
