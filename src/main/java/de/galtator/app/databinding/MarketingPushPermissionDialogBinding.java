/*
 * Binds the marketing_push_permission_dialog layout, a FrameLayout root wrapping one
 * PushPermissionContentView, to typed fields. It uses the same content_view ID as the card
 * binding, but under a different root type, so the two bindings cannot be swapped. The inflate
 * overloads inflate the layout and hand the root to bind, which throws a NullPointerException
 * naming content_view if that view is absent.
 */
package de.galtator.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.galtator.app.R;
import de.galtator.app.fcm.ui.PushPermissionContentView;

public final class MarketingPushPermissionDialogBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final PushPermissionContentView contentView;

  private MarketingPushPermissionDialogBinding(@NonNull FrameLayout rootView,
      @NonNull PushPermissionContentView contentView) {
    this.rootView = rootView;
    this.contentView = contentView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MarketingPushPermissionDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MarketingPushPermissionDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.marketing_push_permission_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MarketingPushPermissionDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be reported by name.
    int id;
    missingId: {
      // Same R.id.content_view as in the card layout; only the type of the surrounding root
      // differs.
      id = R.id.content_view;
      PushPermissionContentView contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      // The root must be a FrameLayout; a CardView root from the card layout would fail this cast
      // with a ClassCastException.
      return new MarketingPushPermissionDialogBinding((FrameLayout) rootView, contentView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
