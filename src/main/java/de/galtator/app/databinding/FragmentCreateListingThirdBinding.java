/*
 * Wraps the fragment_create_listing_third layout, a ScrollView holding two text inputs, a headline
 * and two ImageViews. Callers either inflate through this class or hand an already inflated root
 * to bind. bind searches for the five ids in sequence, stopping at the first one not found. It
 * then throws a NullPointerException naming that id; otherwise it returns a binding whose public
 * final fields point at the found widgets.
 */
package de.galtator.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.galtator.app.R;

public final class FragmentCreateListingThirdBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final EditText descriptionCreate;

  @NonNull
  public final TextView headline;

  @NonNull
  public final ImageView languageDescription;

  @NonNull
  public final ImageView languageMachinetype;

  @NonNull
  public final EditText machinetypeCreate;

  private FragmentCreateListingThirdBinding(@NonNull ScrollView rootView,
      @NonNull EditText descriptionCreate, @NonNull TextView headline,
      @NonNull ImageView languageDescription, @NonNull ImageView languageMachinetype,
      @NonNull EditText machinetypeCreate) {
    this.rootView = rootView;
    this.descriptionCreate = descriptionCreate;
    this.headline = headline;
    this.languageDescription = languageDescription;
    this.languageMachinetype = languageMachinetype;
    this.machinetypeCreate = machinetypeCreate;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCreateListingThirdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCreateListingThirdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater size the root for that parent while
    // still returning the root itself, which bind needs.
    View root = inflater.inflate(R.layout.fragment_create_listing_third, parent, false);
    // With attachToParent true and a null parent, this addView call throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCreateListingThirdBinding bind(@NonNull View rootView) {
    int id;
    // Every check below either passes or breaks to the shared throw after the block. The variable
    // id is reassigned before each lookup, so it always reflects the current step.
    missingId: {
      id = R.id.description_create;
      EditText descriptionCreate = ViewBindings.findChildViewById(rootView, id);
      if (descriptionCreate == null) {
        break missingId;
      }

      id = R.id.headline;
      TextView headline = ViewBindings.findChildViewById(rootView, id);
      if (headline == null) {
        break missingId;
      }

      // The two ImageViews are required just like the inputs; if one is absent from the layout,
      // the whole bind fails here rather than leaving that field null.
      id = R.id.language_description;
      ImageView languageDescription = ViewBindings.findChildViewById(rootView, id);
      if (languageDescription == null) {
        break missingId;
      }

      id = R.id.language_machinetype;
      ImageView languageMachinetype = ViewBindings.findChildViewById(rootView, id);
      if (languageMachinetype == null) {
        break missingId;
      }

      id = R.id.machinetype_create;
      EditText machinetypeCreate = ViewBindings.findChildViewById(rootView, id);
      if (machinetypeCreate == null) {
        break missingId;
      }

      // Only reached when all five lookups returned non-null, which is what lets the constructor's
      // parameters be marked NonNull.
      return new FragmentCreateListingThirdBinding((ScrollView) rootView, descriptionCreate,
          headline, languageDescription, languageMachinetype, machinetypeCreate);
    }
    // The resource name is fetched only on failure, so a successful bind does no resource-name
    // lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
