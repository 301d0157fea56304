/*
 * Wraps item_image_layout, a LinearLayout root holding two ImageView children and three
 * LinearLayout children. inflate builds the tree, and bind looks up each child in a fixed order.
 * It returns a holder of non-null references, or throws a NullPointerException naming the first id
 * it cannot find.
 */
package de.galtator.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.galtator.app.R;

public final class ItemImageLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout delete;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ImageView reorder;

  @NonNull
  public final LinearLayout rotateLeft;

  @NonNull
  public final LinearLayout rotateRight;

  private ItemImageLayoutBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout delete,
      @NonNull ImageView image, @NonNull ImageView reorder, @NonNull LinearLayout rotateLeft,
      @NonNull LinearLayout rotateRight) {
    this.rootView = rootView;
    this.delete = delete;
    this.image = image;
    this.reorder = reorder;
    this.rotateLeft = rotateLeft;
    this.rotateRight = rotateRight;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemImageLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates a tree with no parent, so no parent generates layout params for the root and its XML
    // layout_ attributes are not applied; callers attach the returned root themselves.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemImageLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_image_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemImageLayoutBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one ends up in the exception below.
    int id;
    missingId: {
      id = R.id.delete;
      LinearLayout delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.reorder;
      ImageView reorder = ViewBindings.findChildViewById(rootView, id);
      if (reorder == null) {
        break missingId;
      }

      // Ids with underscores map to camel-case fields, e.g. R.id.rotate_left is stored as
      // rotateLeft. A renamed id in the layout has to be matched by the constant used here.
      id = R.id.rotate_left;
      LinearLayout rotateLeft = ViewBindings.findChildViewById(rootView, id);
      if (rotateLeft == null) {
        break missingId;
      }

      id = R.id.rotate_right;
      LinearLayout rotateRight = ViewBindings.findChildViewById(rootView, id);
      if (rotateRight == null) {
        break missingId;
      }

      // Lookups run in the order delete, image, reorder, rotate_left, rotate_right. For example,
      // if both image and reorder are missing, id still holds R.id.image at the break and the
      // message names only image.
      return new ItemImageLayoutBinding((LinearLayout) rootView, delete, image, reorder, rotateLeft,
          rotateRight);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
