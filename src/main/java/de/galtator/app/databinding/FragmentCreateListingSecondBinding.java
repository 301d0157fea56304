/*
 * Collects typed handles to the seven required children of the fragment_create_listing_second
 * layout under a ScrollView root. inflate loads the layout and delegates to bind. bind resolves
 * each id in declaration order with ViewBindings.findChildViewById and constructs the binding only
 * after all of them resolve. Any missing child turns into a NullPointerException that carries that
 * child's resource name. The instance is immutable after construction; the widgets themselves stay
 * live and can be read or changed through the public fields.
 */
package de.galtator.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.galtator.app.R;

public final class FragmentCreateListingSecondBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView headline;

  @NonNull
  public final Spinner mainCategoryCreate;

  @NonNull
  public final EditText manufracturerCreate;

  @NonNull
  public final EditText modelCreate;

  @NonNull
  public final Spinner subCategoryFirstCreate;

  @NonNull
  public final Spinner subCategorySecondCreate;

  @NonNull
  public final LinearLayout validationCategoryCreate;

  private FragmentCreateListingSecondBinding(@NonNull ScrollView rootView,
      @NonNull TextView headline, @NonNull Spinner mainCategoryCreate,
      @NonNull EditText manufracturerCreate, @NonNull EditText modelCreate,
      @NonNull Spinner subCategoryFirstCreate, @NonNull Spinner subCategorySecondCreate,
      @NonNull LinearLayout validationCategoryCreate) {
    this.rootView = rootView;
    this.headline = headline;
    this.mainCategoryCreate = mainCategoryCreate;
    this.manufracturerCreate = manufracturerCreate;
    this.modelCreate = modelCreate;
    this.subCategoryFirstCreate = subCategoryFirstCreate;
    this.subCategorySecondCreate = subCategorySecondCreate;
    this.validationCategoryCreate = validationCategoryCreate;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    // Returns the same ScrollView passed to the constructor, typed concretely instead of as View.
    return rootView;
  }

  @NonNull
  public static FragmentCreateListingSecondBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCreateListingSecondBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the returned view is the layout root; the parent only
    // supplies layout params for it.
    View root = inflater.inflate(R.layout.fragment_create_listing_second, parent, false);
    if (attachToParent) {
      // Attaching happens only after inflation succeeded, and bind runs on the root whether or not
      // it was attached.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCreateListingSecondBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block gives a single exit for every failed lookup. Breaking out leaves id set to
    // the id that failed, which the code after the block turns into the error message.
    missingId: {
      // R.id.headline is also looked up by other bindings in this package. The search is scoped to
      // rootView's children, so only this layout's headline is returned.
      id = R.id.headline;
      TextView headline = ViewBindings.findChildViewById(rootView, id);
      if (headline == null) {
        break missingId;
      }

      id = R.id.main_category_create;
      Spinner mainCategoryCreate = ViewBindings.findChildViewById(rootView, id);
      if (mainCategoryCreate == null) {
        break missingId;
      }

      // If manufracturer_create is missing, the search stops here with id set to it. The model and
      // sub-category spinners are then never looked up, and only this first gap is reported.
      id = R.id.manufracturer_create;
      EditText manufracturerCreate = ViewBindings.findChildViewById(rootView, id);
      if (manufracturerCreate == null) {
        break missingId;
      }

      id = R.id.model_create;
      EditText modelCreate = ViewBindings.findChildViewById(rootView, id);
      if (modelCreate == null) {
        break missingId;
      }

      id = R.id.sub_category_first_create;
      Spinner subCategoryFirstCreate = ViewBindings.findChildViewById(rootView, id);
      if (subCategoryFirstCreate == null) {
        break missingId;
      }

      id = R.id.sub_category_second_create;
      Spinner subCategorySecondCreate = ViewBindings.findChildViewById(rootView, id);
      if (subCategorySecondCreate == null) {
        break missingId;
      }

      id = R.id.validation_category_create;
      LinearLayout validationCategoryCreate = ViewBindings.findChildViewById(rootView, id);
      if (validationCategoryCreate == null) {
        break missingId;
      }

      // rootView is cast to ScrollView only after every child has been found. A wrong root type
      // therefore surfaces as a ClassCastException, not as the missing-view error.
      return new FragmentCreateListingSecondBinding((ScrollView) rootView, headline,
          mainCategoryCreate, manufracturerCreate, modelCreate, subCategoryFirstCreate,
          subCategorySecondCreate, validationCategoryCreate);
    }
    // Reached only by a break; id is the id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
