/*
 * Collects the six required child views of the item_listing_edit_reference_video layout into final
 * fields of a binding object. inflate creates the tree from the layout resource and hands it to
 * bind. bind finds each child by ID under the root, stops at the first miss, and otherwise builds
 * the instance around the root LinearLayout. getRoot returns that root so it can be added to the
 * screen.
 */
package de.galtator.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.galtator.app.R;

public final class ItemListingEditReferenceVideoBinding implements ViewBinding {
  /**
   * Same view that getRoot returns, set from bind's cast of its argument.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout closeOpenReferenceNo;

  @NonNull
  public final ImageView imageAddRemoveReferenceVideo;

  @NonNull
  public final EditText referenceNo;

  @NonNull
  public final LinearLayout referenceVideo;

  @NonNull
  public final ImageView youtubeThumb;

  @NonNull
  public final EditText youtubeVideo;

  /**
   * Only stores the views bind has already found; nothing here checks or looks up anything.
   */
  private ItemListingEditReferenceVideoBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout closeOpenReferenceNo, @NonNull ImageView imageAddRemoveReferenceVideo,
      @NonNull EditText referenceNo, @NonNull LinearLayout referenceVideo,
      @NonNull ImageView youtubeThumb, @NonNull EditText youtubeVideo) {
    this.rootView = rootView;
    this.closeOpenReferenceNo = closeOpenReferenceNo;
    this.imageAddRemoveReferenceVideo = imageAddRemoveReferenceVideo;
    this.referenceNo = referenceNo;
    this.referenceVideo = referenceVideo;
    this.youtubeThumb = youtubeThumb;
    this.youtubeVideo = youtubeVideo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemListingEditReferenceVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemListingEditReferenceVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the layout root itself, which bind needs. The
    // parent, if given, only shapes the layout params.
    View root = inflater.inflate(R.layout.item_listing_edit_reference_video, parent, false);
    // Attaching is a separate step and needs parent to be non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemListingEditReferenceVideoBinding bind(@NonNull View rootView) {
    // On the first missing view, break out of the block and report its ID.
    int id;
    // Each lookup below assigns id before searching, so a break always leaves id pointing at the
    // view that was not found.
    missingId: {
      id = R.id.close_open_reference_no;
      RelativeLayout closeOpenReferenceNo = ViewBindings.findChildViewById(rootView, id);
      if (closeOpenReferenceNo == null) {
        break missingId;
      }

      id = R.id.image_add_remove_reference_video;
      ImageView imageAddRemoveReferenceVideo = ViewBindings.findChildViewById(rootView, id);
      if (imageAddRemoveReferenceVideo == null) {
        break missingId;
      }

      id = R.id.reference_no;
      // referenceNo and youtubeVideo are both looked up as EditText. A different view class under
      // either ID causes ClassCastException on assignment instead of the missing-view error.
      EditText referenceNo = ViewBindings.findChildViewById(rootView, id);
      if (referenceNo == null) {
        break missingId;
      }

      id = R.id.reference_video;
      LinearLayout referenceVideo = ViewBindings.findChildViewById(rootView, id);
      if (referenceVideo == null) {
        break missingId;
      }

      id = R.id.youtube_thumb;
      ImageView youtubeThumb = ViewBindings.findChildViewById(rootView, id);
      if (youtubeThumb == null) {
        break missingId;
      }

      id = R.id.youtube_video;
      EditText youtubeVideo = ViewBindings.findChildViewById(rootView, id);
      if (youtubeVideo == null) {
        break missingId;
      }

      // Reached only when all six lookups succeed. A root that is not a LinearLayout fails here
      // with ClassCastException.
      return new ItemListingEditReferenceVideoBinding((LinearLayout) rootView,
          closeOpenReferenceNo, imageAddRemoveReferenceVideo, referenceNo, referenceVideo,
          youtubeThumb, youtubeVideo);
    }
    // For a missing youtube_video this reads "Missing required view with ID:
    // de.galtator.app:id/youtube_video".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
