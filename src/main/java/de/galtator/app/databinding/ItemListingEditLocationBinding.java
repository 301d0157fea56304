/*
 * Binds the item_listing_edit_location layout to typed fields, one per required child view. Each
 * inflate overload creates the view tree and passes its root to bind. bind looks up seven children
 * by ID in a fixed order and, if all of them exist, stores them with the root LinearLayout in a
 * new instance. The first missing child ends the lookup with a NullPointerException carrying that
 * child's resource name.
 */
package de.galtator.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.galtator.app.R;
import de.galtator.app.utils.KeyboardEditText;

public final class ItemListingEditLocationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView addRemoveMachineLocation;

  @NonNull
  public final RelativeLayout closeOpenMachineLocation;

  @NonNull
  public final ImageView deleteLocation;

  @NonNull
  public final ImageView locateUser;

  /**
   * Typed as the app's KeyboardEditText, so bind's lookup of machine_location fails with
   * ClassCastException if the layout holds a different view class under that ID.
   */
  @NonNull
  public final KeyboardEditText machineLocation;

  @NonNull
  public final LinearLayout machineLocationContainer;

  @NonNull
  public final FragmentContainerView map;

  /**
   * Called only from bind, once every field's view has been found, so each stored reference is
   * non-null.
   */
  private ItemListingEditLocationBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView addRemoveMachineLocation,
      @NonNull RelativeLayout closeOpenMachineLocation, @NonNull ImageView deleteLocation,
      @NonNull ImageView locateUser, @NonNull KeyboardEditText machineLocation,
      @NonNull LinearLayout machineLocationContainer, @NonNull FragmentContainerView map) {
    this.rootView = rootView;
    this.addRemoveMachineLocation = addRemoveMachineLocation;
    this.closeOpenMachineLocation = closeOpenMachineLocation;
    this.deleteLocation = deleteLocation;
    this.locateUser = locateUser;
    this.machineLocation = machineLocation;
    this.machineLocationContainer = machineLocationContainer;
    this.map = map;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemListingEditLocationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemListingEditLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so that the returned view is the layout root bind expects. parent
    // only supplies the layout params.
    View root = inflater.inflate(R.layout.item_listing_edit_location, parent, false);
    // A null parent with attachToParent true throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemListingEditLocationBinding bind(@NonNull View rootView) {
    // On the first missing view, break out of the block and report its ID.
    int id;
    // A break leaves this block with id still set to the lookup that failed. Because the block
    // ends in a return, the code after it runs only on failure.
    missingId: {
      // Order matters for reporting: if add_remove_machine_location and map are both absent, only
      // add_remove_machine_location is named.
      id = R.id.add_remove_machine_location;
      ImageView addRemoveMachineLocation = ViewBindings.findChildViewById(rootView, id);
      if (addRemoveMachineLocation == null) {
        break missingId;
      }

      id = R.id.close_open_machine_location;
      RelativeLayout closeOpenMachineLocation = ViewBindings.findChildViewById(rootView, id);
      if (closeOpenMachineLocation == null) {
        break missingId;
      }

      id = R.id.delete_location;
      ImageView deleteLocation = ViewBindings.findChildViewById(rootView, id);
      if (deleteLocation == null) {
        break missingId;
      }

      id = R.id.locate_user;
      ImageView locateUser = ViewBindings.findChildViewById(rootView, id);
      if (locateUser == null) {
        break missingId;
      }

      id = R.id.machine_location;
      KeyboardEditText machineLocation = ViewBindings.findChildViewById(rootView, id);
      if (machineLocation == null) {
        break missingId;
      }

      id = R.id.machine_location_container;
      LinearLayout machineLocationContainer = ViewBindings.findChildViewById(rootView, id);
      if (machineLocationContainer == null) {
        break missingId;
      }

      id = R.id.map;
      FragmentContainerView map = ViewBindings.findChildViewById(rootView, id);
      if (map == null) {
        break missingId;
      }

      // rootView is cast to LinearLayout only after all seven lookups succeed; a root of another
      // type throws ClassCastException here.
      return new ItemListingEditLocationBinding((LinearLayout) rootView, addRemoveMachineLocation,
          closeOpenMachineLocation, deleteLocation, locateUser, machineLocation,
          machineLocationContainer, map);
    }
    // Resolves the int ID to its full resource name, for example de.galtator.app:id/map when the
    // map lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
