/*
 * Wraps item_listing_edit_categories, a LinearLayout root with three Spinner children, an
 * ImageView, a RelativeLayout and a nested LinearLayout. inflate produces the tree, and bind
 * resolves all six children before constructing the holder, so no field of a returned binding is
 * null. A layout lacking any of them makes bind throw instead.
 */
package de.galtator.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.galtator.app.R;

public final class ItemListingEditCategoriesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView addRemoveCategory;

  @NonNull
  public final RelativeLayout closeOpenCategory;

  /**
   * The three spinners share one type, so the compiler cannot catch a mix-up between mainCategory,
   * subCategoryFirst and subCategorySecond; only the ids in bind tie each field to its view.
   */
  @NonNull
  public final Spinner mainCategory;

  @NonNull
  public final Spinner subCategoryFirst;

  @NonNull
  public final Spinner subCategorySecond;

  @NonNull
  public final LinearLayout validationCategory;

  private ItemListingEditCategoriesBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView addRemoveCategory, @NonNull RelativeLayout closeOpenCategory,
      @NonNull Spinner mainCategory, @NonNull Spinner subCategoryFirst,
      @NonNull Spinner subCategorySecond, @NonNull LinearLayout validationCategory) {
    this.rootView = rootView;
    this.addRemoveCategory = addRemoveCategory;
    this.closeOpenCategory = closeOpenCategory;
    this.mainCategory = mainCategory;
    this.subCategoryFirst = subCategoryFirst;
    this.subCategorySecond = subCategorySecond;
    this.validationCategory = validationCategory;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Equivalent to inflate(inflater, null, false), giving a root with no parent.
   */
  @NonNull
  public static ItemListingEditCategoriesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemListingEditCategoriesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; the root joins it through the addView below,
    // which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_listing_edit_categories, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemListingEditCategoriesBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one ends up in the exception below.
    int id;
    missingId: {
      id = R.id.add_remove_category;
      ImageView addRemoveCategory = ViewBindings.findChildViewById(rootView, id);
      if (addRemoveCategory == null) {
        break missingId;
      }

      id = R.id.close_open_category;
      RelativeLayout closeOpenCategory = ViewBindings.findChildViewById(rootView, id);
      if (closeOpenCategory == null) {
        break missingId;
      }

      id = R.id.main_category;
      Spinner mainCategory = ViewBindings.findChildViewById(rootView, id);
      if (mainCategory == null) {
        break missingId;
      }

      // The sub-category lookups come after main_category. If main_category is missing, the
      // exception names it even when both sub-category spinners are absent too.
      id = R.id.sub_category_first;
      Spinner subCategoryFirst = ViewBindings.findChildViewById(rootView, id);
      if (subCategoryFirst == null) {
        break missingId;
      }

      id = R.id.sub_category_second;
      Spinner subCategorySecond = ViewBindings.findChildViewById(rootView, id);
      if (subCategorySecond == null) {
        break missingId;
      }

      id = R.id.validation_category;
      LinearLayout validationCategory = ViewBindings.findChildViewById(rootView, id);
      if (validationCategory == null) {
        break missingId;
      }

      // The root is cast only after all six lookups pass. A non-LinearLayout root that has every
      // child therefore fails here with a ClassCastException rather than the NullPointerException
      // below.
      return new ItemListingEditCategoriesBinding((LinearLayout) rootView, addRemoveCategory,
          closeOpenCategory, mainCategory, subCategoryFirst, subCategorySecond, validationCategory);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
