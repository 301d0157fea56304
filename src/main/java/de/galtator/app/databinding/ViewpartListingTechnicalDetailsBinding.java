/*
 * Binds the technical-details layout: a LinearLayout root and one LinearLayout child for the
 * content, found by id. inflate reads the layout and passes the root to bind. bind performs a
 * single lookup and uses the root itself as the section, so only the content view can be reported
 * as absent.
 */
package de.galtator.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.galtator.app.R;

public final class ViewpartListingTechnicalDetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout technicalDetailsContent;

  /**
   * technicalDetailsSection is never looked up; bind sets it to the root, so this field and
   * getRoot return the same object.
   */
  @NonNull
  public final LinearLayout technicalDetailsSection;

  private ViewpartListingTechnicalDetailsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout technicalDetailsContent,
      @NonNull LinearLayout technicalDetailsSection) {
    this.rootView = rootView;
    this.technicalDetailsContent = technicalDetailsContent;
    this.technicalDetailsSection = technicalDetailsSection;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewpartListingTechnicalDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewpartListingTechnicalDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so attaching happens only through the addView below, which needs
    // parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.viewpart_listing_technical_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewpartListingTechnicalDetailsBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, which is then reported.
    int id;
    missingId: {
      // This is the only lookup, so a failed check always reports technical_details_content.
      id = R.id.technical_details_content;
      LinearLayout technicalDetailsContent = ViewBindings.findChildViewById(rootView, id);
      if (technicalDetailsContent == null) {
        break missingId;
      }

      // The root doubles as the section view. This cast throws ClassCastException if the root is
      // not a LinearLayout.
      LinearLayout technicalDetailsSection = (LinearLayout) rootView;

      return new ViewpartListingTechnicalDetailsBinding((LinearLayout) rootView,
          technicalDetailsContent, technicalDetailsSection);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
