/*
 * Wraps the views of the item_edittext layout in one holder. inflate builds the view tree and
 * passes its root to bind, which finds two EditText children and one ImageView by id. Callers then
 * reach those views through the public final fields, and the root through getRoot.
 */
package de.galtator.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.galtator.app.R;

public final class ItemEdittextBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText editText;

  @NonNull
  public final EditText editTextDescription;

  @NonNull
  public final ImageView language;

  /**
   * Private, so instances come only from bind, which has already checked that every reference is
   * non-null.
   */
  private ItemEdittextBinding(@NonNull RelativeLayout rootView, @NonNull EditText editText,
      @NonNull EditText editTextDescription, @NonNull ImageView language) {
    this.rootView = rootView;
    this.editText = editText;
    this.editTextDescription = editTextDescription;
    this.language = language;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEdittextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEdittextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attaching is
    // done by hand below, so when attachToParent is true the parent must be non-null or addView
    // throws a NullPointerException.
    View root = inflater.inflate(R.layout.item_edittext, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEdittextBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one ends up in the exception below.
    int id;
    missingId: {
      id = R.id.editText;
      EditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.editTextDescription;
      EditText editTextDescription = ViewBindings.findChildViewById(rootView, id);
      if (editTextDescription == null) {
        break missingId;
      }

      id = R.id.language;
      ImageView language = ViewBindings.findChildViewById(rootView, id);
      if (language == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a RelativeLayout; any other root type throws a
      // ClassCastException here, after all three lookups have succeeded.
      return new ItemEdittextBinding((RelativeLayout) rootView, editText, editTextDescription,
          language);
    }
    // getResourceName turns the numeric id of the failed lookup into its full resource name, so
    // the message names the view rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
