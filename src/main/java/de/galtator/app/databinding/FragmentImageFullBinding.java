/*
 * Binds the fragment_image_full layout, whose CoordinatorLayout root is exposed twice: as the
 * private root and as imageLinearLayout. bind checks for one required child, a ZoomableImageView,
 * and throws a NullPointerException naming its id if absent. Both inflate overloads delegate to
 * bind, so every way of creating this binding performs that check.
 */
package de.galtator.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.galtator.app.R;
import de.galtator.app.utils.ZoomableImageView;

public final class FragmentImageFullBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final CoordinatorLayout imageLinearLayout;

  @NonNull
  public final ZoomableImageView imageListMachine;

  private FragmentImageFullBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout imageLinearLayout, @NonNull ZoomableImageView imageListMachine) {
    this.rootView = rootView;
    this.imageLinearLayout = imageLinearLayout;
    this.imageListMachine = imageListMachine;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentImageFullBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentImageFullBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the returned view is the root that bind casts and searches.
    View root = inflater.inflate(R.layout.fragment_image_full, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentImageFullBinding bind(@NonNull View rootView) {
    // The root view itself is the imageLinearLayout. findChildViewById searches only descendants
    // and would not match the root's own id, so the root is cast directly instead.
    CoordinatorLayout imageLinearLayout = (CoordinatorLayout) rootView;

    // With only one required child, a plain if replaces the labeled block the other bindings use.
    int id = R.id.image_list_machine;
    ZoomableImageView imageListMachine = ViewBindings.findChildViewById(rootView, id);
    if (imageListMachine == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // rootView is passed twice, because the private root and imageLinearLayout refer to the same
    // object.
    return new FragmentImageFullBinding((CoordinatorLayout) rootView, imageLinearLayout,
        imageListMachine);
  }
}
