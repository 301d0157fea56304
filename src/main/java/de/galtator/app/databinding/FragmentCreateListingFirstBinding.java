/*
 * Binds the fragment_create_listing_first layout, whose root is a ScrollView, to typed fields for
 * its buttons, text views, toolbar, placeholder and image list. inflate inflates the layout and
 * calls bind. bind finds all seven children by id in a fixed order and constructs the binding only
 * when every one is present. The private constructor means instances exist only through that path,
 * so each public field is non-null. The first missing child aborts binding with an exception
 * naming it.
 */
package de.galtator.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.galtator.app.R;

public final class FragmentCreateListingFirstBinding implements ViewBinding {
  /**
   * Typed as ScrollView to match the cast in bind; getRoot returns it with that type.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button addImagesButton;

  @NonNull
  public final RelativeLayout bottomToolbar;

  @NonNull
  public final TextView headline;

  @NonNull
  public final TextView imageCounter;

  @NonNull
  public final Button newImageButton;

  @NonNull
  public final LinearLayout placeholder;

  @NonNull
  public final RecyclerView recyclerViewImages;

  /**
   * Private, so only bind calls it, after all seven views have been found.
   */
  private FragmentCreateListingFirstBinding(@NonNull ScrollView rootView,
      @NonNull Button addImagesButton, @NonNull RelativeLayout bottomToolbar,
      @NonNull TextView headline, @NonNull TextView imageCounter, @NonNull Button newImageButton,
      @NonNull LinearLayout placeholder, @NonNull RecyclerView recyclerViewImages) {
    this.rootView = rootView;
    this.addImagesButton = addImagesButton;
    this.bottomToolbar = bottomToolbar;
    this.headline = headline;
    this.imageCounter = imageCounter;
    this.newImageButton = newImageButton;
    this.placeholder = placeholder;
    this.recyclerViewImages = recyclerViewImages;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCreateListingFirstBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating without a parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCreateListingFirstBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the layout root rather than the parent, while the
    // parent still shapes layout params. Attaching happens on the next line only when requested,
    // and it then requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_create_listing_first, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCreateListingFirstBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.add_images_button;
      // findChildViewById searches below the root and returns null when no descendant has the id,
      // which triggers the break.
      Button addImagesButton = ViewBindings.findChildViewById(rootView, id);
      if (addImagesButton == null) {
        break missingId;
      }

      id = R.id.bottom_toolbar;
      RelativeLayout bottomToolbar = ViewBindings.findChildViewById(rootView, id);
      if (bottomToolbar == null) {
        break missingId;
      }

      id = R.id.headline;
      TextView headline = ViewBindings.findChildViewById(rootView, id);
      if (headline == null) {
        break missingId;
      }

      id = R.id.image_counter;
      TextView imageCounter = ViewBindings.findChildViewById(rootView, id);
      if (imageCounter == null) {
        break missingId;
      }

      id = R.id.new_image_button;
      Button newImageButton = ViewBindings.findChildViewById(rootView, id);
      if (newImageButton == null) {
        break missingId;
      }

      id = R.id.placeholder;
      LinearLayout placeholder = ViewBindings.findChildViewById(rootView, id);
      if (placeholder == null) {
        break missingId;
      }

      id = R.id.recycler_view_images;
      RecyclerView recyclerViewImages = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewImages == null) {
        break missingId;
      }

      // All lookups passed. Casting the root throws ClassCastException if the layout's top view is
      // not a ScrollView.
      return new FragmentCreateListingFirstBinding((ScrollView) rootView, addImagesButton,
          bottomToolbar, headline, imageCounter, newImageButton, placeholder, recyclerViewImages);
    }
    // For a layout lacking both placeholder and recycler_view_images, id still holds placeholder's
    // id here, because lookups stop at the first miss.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
