/*
 * Wraps item_listing_create_notes, a LinearLayout root exposed as notes that contains an
 * ImageView, a CheckBox and a RelativeLayout found by id. bind checks the three children before
 * casting the root, so a missing child is reported before a wrong root type would be. The ids
 * add_remove_machine_duration and close_open_duration are also looked up by
 * ItemListingEditDurationBinding, but each binding searches only its own inflated tree.
 */
package de.galtator.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.galtator.app.R;

public final class ItemListingCreateNotesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView addRemoveMachineDuration;

  @NonNull
  public final CheckBox agbCheckbox;

  @NonNull
  public final RelativeLayout closeOpenDuration;

  @NonNull
  public final LinearLayout notes;

  private ItemListingCreateNotesBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView addRemoveMachineDuration, @NonNull CheckBox agbCheckbox,
      @NonNull RelativeLayout closeOpenDuration, @NonNull LinearLayout notes) {
    this.rootView = rootView;
    this.addRemoveMachineDuration = addRemoveMachineDuration;
    this.agbCheckbox = agbCheckbox;
    this.closeOpenDuration = closeOpenDuration;
    this.notes = notes;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemListingCreateNotesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemListingCreateNotesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When a parent is given, layout params for the root come from it, yet the root is attached
    // only by the explicit addView below. With attachToParent false, the caller receives a
    // detached root.
    View root = inflater.inflate(R.layout.item_listing_create_notes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemListingCreateNotesBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one ends up in the exception below.
    int id;
    missingId: {
      // The first failing lookup wins. If add_remove_machine_duration and agb_checkbox are both
      // missing, id still holds R.id.add_remove_machine_duration when the block is left, and only
      // that name reaches the message.
      id = R.id.add_remove_machine_duration;
      ImageView addRemoveMachineDuration = ViewBindings.findChildViewById(rootView, id);
      if (addRemoveMachineDuration == null) {
        break missingId;
      }

      id = R.id.agb_checkbox;
      CheckBox agbCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (agbCheckbox == null) {
        break missingId;
      }

      id = R.id.close_open_duration;
      RelativeLayout closeOpenDuration = ViewBindings.findChildViewById(rootView, id);
      if (closeOpenDuration == null) {
        break missingId;
      }

      // notes is not a lookup: it is the root cast to LinearLayout, so it needs no null check and
      // is the same object that getRoot returns.
      LinearLayout notes = (LinearLayout) rootView;

      return new ItemListingCreateNotesBinding((LinearLayout) rootView, addRemoveMachineDuration,
          agbCheckbox, closeOpenDuration, notes);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
