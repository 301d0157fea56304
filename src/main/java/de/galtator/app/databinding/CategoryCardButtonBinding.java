/*
 * Gives typed access to the four views of the category_card_button layout. inflate builds the
 * layout and passes its root to bind. bind looks up each child by id in declaration order and
 * constructs the binding only once all four are found, so no field is null on a returned object.
 * If a view is missing, the method throws with that view's resource name instead.
 */
package de.galtator.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.galtator.app.R;

public final class CategoryCardButtonBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the inflated root to FrameLayout, so the layout must have a
   * FrameLayout at its top.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CardView categoryCard;

  @NonNull
  public final ImageView categoryCardImageView;

  @NonNull
  public final TextView categoryCardMainTitle;

  @NonNull
  public final TextView categoryListingCount;

  private CategoryCardButtonBinding(@NonNull FrameLayout rootView,
      @NonNull CardView categoryCard, @NonNull ImageView categoryCardImageView,
      @NonNull TextView categoryCardMainTitle, @NonNull TextView categoryListingCount) {
    this.rootView = rootView;
    this.categoryCard = categoryCard;
    this.categoryCardImageView = categoryCardImageView;
    this.categoryCardMainTitle = categoryCardMainTitle;
    this.categoryListingCount = categoryListingCount;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CategoryCardButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CategoryCardButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the layout root rather than the parent. When
    // attaching is requested it happens on the next line, which needs a non-null parent.
    View root = inflater.inflate(R.layout.category_card_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CategoryCardButtonBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.category_card;
      CardView categoryCard = ViewBindings.findChildViewById(rootView, id);
      if (categoryCard == null) {
        break missingId;
      }

      id = R.id.category_card_image_view;
      ImageView categoryCardImageView = ViewBindings.findChildViewById(rootView, id);
      if (categoryCardImageView == null) {
        break missingId;
      }

      id = R.id.category_card_main_title;
      TextView categoryCardMainTitle = ViewBindings.findChildViewById(rootView, id);
      if (categoryCardMainTitle == null) {
        break missingId;
      }

      id = R.id.category_listing_count;
      TextView categoryListingCount = ViewBindings.findChildViewById(rootView, id);
      if (categoryListingCount == null) {
        break missingId;
      }

      // Reached only after all four lookups returned non-null views.
      return new CategoryCardButtonBinding((FrameLayout) rootView, categoryCard,
          categoryCardImageView, categoryCardMainTitle, categoryListingCount);
    }
    // The id variable still holds the failed lookup's id, for example R.id.category_listing_count
    // if only that view is absent, and getResourceName turns it into a readable name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
