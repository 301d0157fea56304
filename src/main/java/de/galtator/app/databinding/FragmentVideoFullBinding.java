/*
 * Binds the two required views of fragment_video_full, the YouTube player view and a close button,
 * to typed fields. inflate creates the layout, and bind looks both views up and throws if either
 * is absent.
 */
package de.galtator.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

import de.galtator.app.R;

/**
 * Views of fragment_video_full: the full-screen YouTube player and its close button.
 */
public final class FragmentVideoFullBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final YouTubePlayerView videoListMachine;

  @NonNull
  public final ImageButton videoFullFragmentCloseButton;

  private FragmentVideoFullBinding(@NonNull FrameLayout rootView,
      @NonNull YouTubePlayerView videoListMachine, @NonNull ImageButton videoFullFragmentCloseButton) {
    this.rootView = rootView;
    this.videoListMachine = videoListMachine;
    this.videoFullFragmentCloseButton = videoFullFragmentCloseButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVideoFullBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is left false so that bind receives the layout root rather than the parent. When
    // attachToParent is true, the parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_video_full, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVideoFullBinding bind(@NonNull View rootView) {
    // Nested checks take the place of a labeled block. id is updated before the second lookup, so
    // a missing close button is reported by its own id.
    int id = R.id.video_list_machine;
    YouTubePlayerView videoListMachine = ViewBindings.findChildViewById(rootView, id);
    if (videoListMachine != null) {
      id = R.id.video_full_fragment_close_button;
      ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton != null) {
        // Requires a FrameLayout root; the local closeButton fills videoFullFragmentCloseButton.
        return new FragmentVideoFullBinding((FrameLayout) rootView, videoListMachine, closeButton);
      }
    }
    // Reached when either lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
