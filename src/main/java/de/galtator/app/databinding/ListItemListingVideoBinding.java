/*
 * Binds the list_item_listing_video layout, whose root is the app's TouchInterceptor holding a
 * YouTubePlayerView. bind finds the player by ID below the root. It reuses the root itself for
 * videoListingTouchInterceptor, so that field and getRoot return the same object. If the player is
 * absent, bind throws a NullPointerException naming its ID.
 */
package de.galtator.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

import de.galtator.app.R;
import de.galtator.app.common.ui.TouchInterceptor;

public final class ListItemListingVideoBinding implements ViewBinding {
  @NonNull
  private final TouchInterceptor rootView;

  @NonNull
  public final YouTubePlayerView videoListingItem;

  @NonNull
  public final TouchInterceptor videoListingTouchInterceptor;

  private ListItemListingVideoBinding(@NonNull TouchInterceptor rootView,
      @NonNull YouTubePlayerView videoListingItem,
      @NonNull TouchInterceptor videoListingTouchInterceptor) {
    this.rootView = rootView;
    this.videoListingItem = videoListingItem;
    this.videoListingTouchInterceptor = videoListingTouchInterceptor;
  }

  @Override
  @NonNull
  public TouchInterceptor getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemListingVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemListingVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that bind receives the layout root rather than parent.
    View root = inflater.inflate(R.layout.list_item_listing_video, parent, false);
    // Needs a non-null parent when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemListingVideoBinding bind(@NonNull View rootView) {
    // On the first missing view, break out of the block and report its ID.
    int id;
    missingId: {
      // The only child lookup. A null result reports video_listing_item, for example "Missing
      // required view with ID: de.galtator.app:id/video_listing_item".
      id = R.id.video_listing_item;
      // Typed lookup: a view with this ID that is not a YouTubePlayerView throws
      // ClassCastException here.
      YouTubePlayerView videoListingItem = ViewBindings.findChildViewById(rootView, id);
      if (videoListingItem == null) {
        break missingId;
      }

      // No lookup is needed because the root is this view. A root of another class throws
      // ClassCastException.
      TouchInterceptor videoListingTouchInterceptor = (TouchInterceptor) rootView;

      return new ListItemListingVideoBinding((TouchInterceptor) rootView, videoListingItem,
          videoListingTouchInterceptor);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
