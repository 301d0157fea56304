/*
 * Wraps a layout whose root is itself the single ImageView, so the binding's root and its
 * imageListingItem field are the same object. inflate creates the view, and bind checks the root
 * for null and casts it, with no child lookups.
 */
package de.galtator.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import de.galtator.app.R;

public final class ListItemListingImagesBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  @NonNull
  public final ImageView imageListingItem;

  private ListItemListingImagesBinding(@NonNull ImageView rootView,
      @NonNull ImageView imageListingItem) {
    this.rootView = rootView;
    this.imageListingItem = imageListingItem;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemListingImagesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemListingImagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_listing_images, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemListingImagesBinding bind(@NonNull View rootView) {
    // Without this check a null root would pass both casts, since casting null succeeds, and would
    // yield a binding that holds nulls.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not an ImageView throws ClassCastException here.
    ImageView imageListingItem = (ImageView) rootView;

    return new ListItemListingImagesBinding((ImageView) rootView, imageListingItem);
  }
}
