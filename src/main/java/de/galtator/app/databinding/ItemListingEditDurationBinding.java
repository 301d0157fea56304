/*
 * Wraps item_listing_edit_duration, a LinearLayout root with a SeekBar, a TextView, a CheckBox, an
 * ImageView and two layout containers below it. Callers either call inflate, which hands the new
 * root to bind, or call bind on a view inflated elsewhere. Both paths run the same six id lookups
 * and return a holder only when all of them succeed.
 */
package de.galtator.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.galtator.app.R;

public final class ItemListingEditDurationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * ItemListingCreateNotesBinding looks up the same id. Each lookup is confined to its own
   * binding's root, so the same R.id resolves to different views in the two layouts.
   */
  @NonNull
  public final ImageView addRemoveMachineDuration;

  @NonNull
  public final RelativeLayout closeOpenDuration;

  @NonNull
  public final TextView duration;

  @NonNull
  public final CheckBox forRent;

  @NonNull
  public final LinearLayout machineDuration;

  /**
   * The SeekBar and the duration TextView are bound separately; nothing in this class links the
   * seek bar's progress to the text.
   */
  @NonNull
  public final SeekBar seekBarDuration;

  /**
   * Private, so the only way in is bind, which ensures all six references are non-null before they
   * reach these final fields.
   */
  private ItemListingEditDurationBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView addRemoveMachineDuration, @NonNull RelativeLayout closeOpenDuration,
      @NonNull TextView duration, @NonNull CheckBox forRent, @NonNull LinearLayout machineDuration,
      @NonNull SeekBar seekBarDuration) {
    this.rootView = rootView;
    this.addRemoveMachineDuration = addRemoveMachineDuration;
    this.closeOpenDuration = closeOpenDuration;
    this.duration = duration;
    this.forRent = forRent;
    this.machineDuration = machineDuration;
    this.seekBarDuration = seekBarDuration;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemListingEditDurationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemListingEditDurationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here; the root joins the parent only through addView below, so
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.item_listing_edit_duration, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemListingEditDurationBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one ends up in the exception below.
    int id;
    missingId: {
      id = R.id.add_remove_machine_duration;
      ImageView addRemoveMachineDuration = ViewBindings.findChildViewById(rootView, id);
      if (addRemoveMachineDuration == null) {
        break missingId;
      }

      id = R.id.close_open_duration;
      RelativeLayout closeOpenDuration = ViewBindings.findChildViewById(rootView, id);
      if (closeOpenDuration == null) {
        break missingId;
      }

      id = R.id.duration;
      TextView duration = ViewBindings.findChildViewById(rootView, id);
      if (duration == null) {
        break missingId;
      }

      id = R.id.for_rent;
      CheckBox forRent = ViewBindings.findChildViewById(rootView, id);
      if (forRent == null) {
        break missingId;
      }

      id = R.id.machine_duration;
      LinearLayout machineDuration = ViewBindings.findChildViewById(rootView, id);
      if (machineDuration == null) {
        break missingId;
      }

      id = R.id.seek_bar_duration;
      SeekBar seekBarDuration = ViewBindings.findChildViewById(rootView, id);
      if (seekBarDuration == null) {
        break missingId;
      }

      // With all six views found, the root is cast to LinearLayout and returned. The labelled
      // block is left by this return, so the throw below runs only after a break.
      return new ItemListingEditDurationBinding((LinearLayout) rootView, addRemoveMachineDuration,
          closeOpenDuration, duration, forRent, machineDuration, seekBarDuration);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
