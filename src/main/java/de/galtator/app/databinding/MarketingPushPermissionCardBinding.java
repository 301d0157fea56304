/*
 * Binds the marketing_push_permission_card layout, a CardView root wrapping one
 * PushPermissionContentView, to typed fields. The inflate overloads inflate the layout and pass
 * the root to bind, which looks up the single child or throws a NullPointerException naming its
 * ID. The row item binding calls this bind for its nested card.
 */
package de.galtator.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.galtator.app.R;
import de.galtator.app.fcm.ui.PushPermissionContentView;

public final class MarketingPushPermissionCardBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final PushPermissionContentView contentView;

  private MarketingPushPermissionCardBinding(@NonNull CardView rootView,
      @NonNull PushPermissionContentView contentView) {
    this.rootView = rootView;
    this.contentView = contentView;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static MarketingPushPermissionCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MarketingPushPermissionCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.marketing_push_permission_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MarketingPushPermissionCardBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.content_view;
      // The lookup searches below the root; a view under content_view of another type fails with a
      // ClassCastException rather than the missing-view message.
      PushPermissionContentView contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      // The root must be a CardView; when reached through the row item binding, that means the
      // view with ID permission_card must be a CardView.
      return new MarketingPushPermissionCardBinding((CardView) rootView, contentView);
    }
    // The only possible ID here is content_view, as it is the single lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
