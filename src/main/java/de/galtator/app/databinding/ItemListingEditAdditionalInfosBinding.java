/*
 * Wraps item_listing_edit_additional_infos, a LinearLayout root with nine required children: two
 * checkboxes, three text fields, a spinner, an image and two nested layouts. inflate inflates the
 * layout, and bind resolves each child by id in a fixed order before handing the full set to the
 * private constructor. Every field is final and set once there, so a new view tree needs a new
 * binding.
 */
package de.galtator.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.galtator.app.R;

public final class ItemListingEditAdditionalInfosBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The field keeps the id's upper-case prefix: R.id.VAT_not_included_trade becomes
   * VATNotIncludedTrade, not a lower-camel name.
   */
  @NonNull
  public final CheckBox VATNotIncludedTrade;

  @NonNull
  public final ImageView addRemoveMachineAdditionalInfos;

  @NonNull
  public final RelativeLayout closeOpenAdditionalInfos;

  @NonNull
  public final Spinner currencyTrade;

  /**
   * machineAdditionalInfos is a LinearLayout child found by id inside the root, a different view
   * from rootView even though both are LinearLayouts.
   */
  @NonNull
  public final LinearLayout machineAdditionalInfos;

  @NonNull
  public final EditText machineNumber;

  @NonNull
  public final EditText operatingHours;

  @NonNull
  public final EditText priceTrade;

  @NonNull
  public final CheckBox priceTradeableTrade;

  /**
   * Parameter order matches both the field order and the lookup order in bind. With several
   * parameters of the same type (three EditText, two CheckBox), a swapped argument would still
   * compile but bind the wrong view.
   */
  private ItemListingEditAdditionalInfosBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox VATNotIncludedTrade, @NonNull ImageView addRemoveMachineAdditionalInfos,
      @NonNull RelativeLayout closeOpenAdditionalInfos, @NonNull Spinner currencyTrade,
      @NonNull LinearLayout machineAdditionalInfos, @NonNull EditText machineNumber,
      @NonNull EditText operatingHours, @NonNull EditText priceTrade,
      @NonNull CheckBox priceTradeableTrade) {
    this.rootView = rootView;
    this.VATNotIncludedTrade = VATNotIncludedTrade;
    this.addRemoveMachineAdditionalInfos = addRemoveMachineAdditionalInfos;
    this.closeOpenAdditionalInfos = closeOpenAdditionalInfos;
    this.currencyTrade = currencyTrade;
    this.machineAdditionalInfos = machineAdditionalInfos;
    this.machineNumber = machineNumber;
    this.operatingHours = operatingHours;
    this.priceTrade = priceTrade;
    this.priceTradeableTrade = priceTradeableTrade;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemListingEditAdditionalInfosBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so no parent generates layout params for the root and its XML layout_
    // attributes are ignored until the caller adds it to a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemListingEditAdditionalInfosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to the addView below; a null parent with attachToParent true throws a
    // NullPointerException there.
    View root = inflater.inflate(R.layout.item_listing_edit_additional_infos, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemListingEditAdditionalInfosBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one ends up in the exception below.
    int id;
    missingId: {
      // On failure, id holds the last id tried. For example, if currency_trade is absent, the
      // first three lookups succeed, id equals R.id.currency_trade at the break, and the message
      // names it whatever later views are also missing.
      id = R.id.VAT_not_included_trade;
      CheckBox VATNotIncludedTrade = ViewBindings.findChildViewById(rootView, id);
      if (VATNotIncludedTrade == null) {
        break missingId;
      }

      id = R.id.add_remove_machine_additional_infos;
      ImageView addRemoveMachineAdditionalInfos = ViewBindings.findChildViewById(rootView, id);
      if (addRemoveMachineAdditionalInfos == null) {
        break missingId;
      }

      id = R.id.close_open_additional_infos;
      RelativeLayout closeOpenAdditionalInfos = ViewBindings.findChildViewById(rootView, id);
      if (closeOpenAdditionalInfos == null) {
        break missingId;
      }

      id = R.id.currency_trade;
      Spinner currencyTrade = ViewBindings.findChildViewById(rootView, id);
      if (currencyTrade == null) {
        break missingId;
      }

      id = R.id.machine_additional_infos;
      LinearLayout machineAdditionalInfos = ViewBindings.findChildViewById(rootView, id);
      if (machineAdditionalInfos == null) {
        break missingId;
      }

      id = R.id.machine_number;
      EditText machineNumber = ViewBindings.findChildViewById(rootView, id);
      if (machineNumber == null) {
        break missingId;
      }

      id = R.id.operating_hours;
      EditText operatingHours = ViewBindings.findChildViewById(rootView, id);
      if (operatingHours == null) {
        break missingId;
      }

      id = R.id.price_trade;
      EditText priceTrade = ViewBindings.findChildViewById(rootView, id);
      if (priceTrade == null) {
        break missingId;
      }

      id = R.id.price_tradeable_trade;
      CheckBox priceTradeableTrade = ViewBindings.findChildViewById(rootView, id);
      if (priceTradeableTrade == null) {
        break missingId;
      }

      return new ItemListingEditAdditionalInfosBinding((LinearLayout) rootView, VATNotIncludedTrade,
          addRemoveMachineAdditionalInfos, closeOpenAdditionalInfos, currencyTrade,
          machineAdditionalInfos, machineNumber, operatingHours, priceTrade, priceTradeableTrade);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
