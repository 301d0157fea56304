/*
 * Binds the fragment_sort_dialog layout, a NestedScrollView root, to a RadioGroup and to
 * MaterialRadioButton fields for the sort choices, named by field and direction. inflate creates
 * the tree and hands it to bind. bind resolves each child by id in declaration order and either
 * constructs the binding with all of them or throws on the first id it cannot find. Callers
 * therefore get either a binding whose every field is non-null or an exception, never a partly
 * filled object.
 */
package de.galtator.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.radiobutton.MaterialRadioButton;

import de.galtator.app.R;

/**
 * A viewbinding container for fragment: fragment_sort_dialog
 */
public final class FragmentSortDialogBinding implements ViewBinding {
  /**
   * Returned by getRoot as a NestedScrollView, so callers need no cast to use scrolling methods.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final MaterialRadioButton constructionYearAsc;

  @NonNull
  public final MaterialRadioButton constructionYearDesc;

  @NonNull
  public final MaterialRadioButton distanceAsc;

  @NonNull
  public final MaterialRadioButton distanceDesc;

  @NonNull
  public final MaterialRadioButton manufacturerAsc;

  @NonNull
  public final MaterialRadioButton manufacturerDesc;

  @NonNull
  public final MaterialRadioButton priceAsc;

  @NonNull
  public final MaterialRadioButton priceDesc;

  @NonNull
  public final MaterialRadioButton publicationAsc;

  @NonNull
  public final MaterialRadioButton publicationDesc;

  @NonNull
  public final MaterialRadioButton relevantDesc;

  /**
   * Found from the root like the buttons. bind does not check that the radio buttons are children
   * of this group.
   */
  @NonNull
  public final RadioGroup sortGroup;

  @NonNull
  public final MaterialRadioButton updatedAsc;

  @NonNull
  public final MaterialRadioButton updatedDesc;

  /**
   * Thirteen MaterialRadioButton parameters are bound by position. Reordering arguments at the
   * call in bind would still compile but would attach, for example, the priceAsc button to the
   * priceDesc field.
   */
  private FragmentSortDialogBinding(@NonNull NestedScrollView rootView,
      @NonNull MaterialRadioButton constructionYearAsc,
      @NonNull MaterialRadioButton constructionYearDesc, @NonNull MaterialRadioButton distanceAsc,
      @NonNull MaterialRadioButton distanceDesc, @NonNull MaterialRadioButton manufacturerAsc,
      @NonNull MaterialRadioButton manufacturerDesc, @NonNull MaterialRadioButton priceAsc,
      @NonNull MaterialRadioButton priceDesc, @NonNull MaterialRadioButton publicationAsc,
      @NonNull MaterialRadioButton publicationDesc, @NonNull MaterialRadioButton relevantDesc,
      @NonNull RadioGroup sortGroup, @NonNull MaterialRadioButton updatedAsc,
      @NonNull MaterialRadioButton updatedDesc) {
    this.rootView = rootView;
    this.constructionYearAsc = constructionYearAsc;
    this.constructionYearDesc = constructionYearDesc;
    this.distanceAsc = distanceAsc;
    this.distanceDesc = distanceDesc;
    this.manufacturerAsc = manufacturerAsc;
    this.manufacturerDesc = manufacturerDesc;
    this.priceAsc = priceAsc;
    this.priceDesc = priceDesc;
    this.publicationAsc = publicationAsc;
    this.publicationDesc = publicationDesc;
    this.relevantDesc = relevantDesc;
    this.sortGroup = sortGroup;
    this.updatedAsc = updatedAsc;
    this.updatedDesc = updatedDesc;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSortDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSortDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached, so the View returned is its root. An optional addView
    // follows, and bind always works on that root.
    View root = inflater.inflate(R.layout.fragment_sort_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSortDialogBinding bind(@NonNull View rootView) {
    int id;
    // Each id is set before its lookup, so a break carries the failing id out of the block. Trace:
    // if price_asc is absent, the six construction year, distance and manufacturer lookups
    // succeed, the seventh check breaks, and the exception names price_asc. The remaining lookups
    // never run.
    missingId: {
      id = R.id.construction_year_asc;
      MaterialRadioButton constructionYearAsc = ViewBindings.findChildViewById(rootView, id);
      if (constructionYearAsc == null) {
        break missingId;
      }

      id = R.id.construction_year_desc;
      MaterialRadioButton constructionYearDesc = ViewBindings.findChildViewById(rootView, id);
      if (constructionYearDesc == null) {
        break missingId;
      }

      id = R.id.distance_asc;
      MaterialRadioButton distanceAsc = ViewBindings.findChildViewById(rootView, id);
      if (distanceAsc == null) {
        break missingId;
      }

      id = R.id.distance_desc;
      MaterialRadioButton distanceDesc = ViewBindings.findChildViewById(rootView, id);
      if (distanceDesc == null) {
        break missingId;
      }

      id = R.id.manufacturer_asc;
      MaterialRadioButton manufacturerAsc = ViewBindings.findChildViewById(rootView, id);
      if (manufacturerAsc == null) {
        break missingId;
      }

      id = R.id.manufacturer_desc;
      MaterialRadioButton manufacturerDesc = ViewBindings.findChildViewById(rootView, id);
      if (manufacturerDesc == null) {
        break missingId;
      }

      id = R.id.price_asc;
      MaterialRadioButton priceAsc = ViewBindings.findChildViewById(rootView, id);
      if (priceAsc == null) {
        break missingId;
      }

      id = R.id.price_desc;
      MaterialRadioButton priceDesc = ViewBindings.findChildViewById(rootView, id);
      if (priceDesc == null) {
        break missingId;
      }

      id = R.id.publication_asc;
      MaterialRadioButton publicationAsc = ViewBindings.findChildViewById(rootView, id);
      if (publicationAsc == null) {
        break missingId;
      }

      id = R.id.publication_desc;
      MaterialRadioButton publicationDesc = ViewBindings.findChildViewById(rootView, id);
      if (publicationDesc == null) {
        break missingId;
      }

      id = R.id.relevant_desc;
      MaterialRadioButton relevantDesc = ViewBindings.findChildViewById(rootView, id);
      if (relevantDesc == null) {
        break missingId;
      }

      id = R.id.sort_group;
      // The declared type is RadioGroup, so any RadioGroup subclass found under sort_group passes
      // this assignment.
      RadioGroup sortGroup = ViewBindings.findChildViewById(rootView, id);
      if (sortGroup == null) {
        break missingId;
      }

      id = R.id.updated_asc;
      MaterialRadioButton updatedAsc = ViewBindings.findChildViewById(rootView, id);
      if (updatedAsc == null) {
        break missingId;
      }

      id = R.id.updated_desc;
      MaterialRadioButton updatedDesc = ViewBindings.findChildViewById(rootView, id);
      if (updatedDesc == null) {
        break missingId;
      }

      // Requires the root to be a NestedScrollView. Any other root type throws ClassCastException
      // here after all lookups have succeeded.
      return new FragmentSortDialogBinding((NestedScrollView) rootView, constructionYearAsc,
          constructionYearDesc, distanceAsc, distanceDesc, manufacturerAsc, manufacturerDesc,
          priceAsc, priceDesc, publicationAsc, publicationDesc, relevantDesc, sortGroup, updatedAsc,
          updatedDesc);
    }
    // The message joins a fixed prefix with the full resource name from getResourceName, for
    // example a name ending in id/price_asc.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
