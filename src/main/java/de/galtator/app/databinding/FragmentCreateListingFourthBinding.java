/*
 * Holds typed references to the widgets of the fragment_create_listing_fourth layout, whose root
 * is a ScrollView. Both inflate overloads load that layout and pass its root to bind. bind looks
 * up eight required children by id in a fixed order and builds an instance only when every one is
 * found. The first absent id stops the search with a NullPointerException that names it. The
 * fields are final and set once in the private constructor, so callers read the widgets straight
 * from the returned object.
 */
package de.galtator.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.galtator.app.R;

public final class FragmentCreateListingFourthBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final CheckBox VATNotIncluded;

  @NonNull
  public final CheckBox agbCheckbox;

  @NonNull
  public final Spinner currencySpinner;

  @NonNull
  public final TextView headline;

  @NonNull
  public final EditText price;

  @NonNull
  public final CheckBox priceTradeable;

  @NonNull
  public final Spinner status;

  @NonNull
  public final LinearLayout validationStatus;

  private FragmentCreateListingFourthBinding(@NonNull ScrollView rootView,
      @NonNull CheckBox VATNotIncluded, @NonNull CheckBox agbCheckbox,
      @NonNull Spinner currencySpinner, @NonNull TextView headline, @NonNull EditText price,
      @NonNull CheckBox priceTradeable, @NonNull Spinner status,
      @NonNull LinearLayout validationStatus) {
    this.rootView = rootView;
    this.VATNotIncluded = VATNotIncluded;
    this.agbCheckbox = agbCheckbox;
    this.currencySpinner = currencySpinner;
    this.headline = headline;
    this.price = price;
    this.priceTradeable = priceTradeable;
    this.status = status;
    this.validationStatus = validationStatus;
  }

  /**
   * Narrows the ViewBinding return type to ScrollView, so callers get the concrete root type
   * without a cast.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCreateListingFourthBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCreateListingFourthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root, while
    // attachToRoot stays false. With attachToRoot true, inflate would return the parent instead of
    // the layout's root, and bind would then search the wrong view.
    View root = inflater.inflate(R.layout.fragment_create_listing_fourth, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly. The
    // one-argument overload always passes null with false, so it never reaches this call.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCreateListingFourthBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block, skipping the return. id still holds the
    // id that was last tried, so the exception after the block names exactly the first view that
    // was missing.
    missingId: {
      id = R.id.VAT_not_included;
      CheckBox VATNotIncluded = ViewBindings.findChildViewById(rootView, id);
      if (VATNotIncluded == null) {
        break missingId;
      }

      id = R.id.agb_checkbox;
      CheckBox agbCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (agbCheckbox == null) {
        break missingId;
      }

      // For example, if currency_spinner is absent, id equals R.id.currency_spinner when the break
      // happens. The message then ends with that id's resource name, and the later ids are never
      // checked.
      id = R.id.currency_spinner;
      Spinner currencySpinner = ViewBindings.findChildViewById(rootView, id);
      if (currencySpinner == null) {
        break missingId;
      }

      id = R.id.headline;
      TextView headline = ViewBindings.findChildViewById(rootView, id);
      if (headline == null) {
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

      id = R.id.status;
      Spinner status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      id = R.id.validation_status;
      LinearLayout validationStatus = ViewBindings.findChildViewById(rootView, id);
      if (validationStatus == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ScrollView. Binding any other root type fails here
      // with a ClassCastException, even when all eight children are present.
      return new FragmentCreateListingFourthBinding((ScrollView) rootView, VATNotIncluded, agbCheckbox,
          currencySpinner, headline, price, priceTradeable, status, validationStatus);
    }
    // getResourceName yields the full package:type/entry form of the id, so the message identifies
    // the missing view without needing the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
