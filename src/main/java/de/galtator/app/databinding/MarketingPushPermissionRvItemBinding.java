/*
 * Binds the marketing_push_permission_rv_item layout, a FrameLayout root that holds the push
 * permission card, to typed fields. bind finds the view with ID permission_card and hands it to
 * MarketingPushPermissionCardBinding.bind, so this binding succeeds only if the card and its
 * content_view are both present. A failure in either level throws a NullPointerException naming
 * the ID that was missing at that level.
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

public final class MarketingPushPermissionRvItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The nested card binding; permissionCard.getRoot() is the CardView found under permission_card,
   * and permissionCard.contentView its inner content view.
   */
  @NonNull
  public final MarketingPushPermissionCardBinding permissionCard;

  private MarketingPushPermissionRvItemBinding(@NonNull FrameLayout rootView,
      @NonNull MarketingPushPermissionCardBinding permissionCard) {
    this.rootView = rootView;
    this.permissionCard = permissionCard;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MarketingPushPermissionRvItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MarketingPushPermissionRvItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; attachToParent true adds the root below and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.marketing_push_permission_rv_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MarketingPushPermissionRvItemBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.permission_card;
      View permissionCard = ViewBindings.findChildViewById(rootView, id);
      if (permissionCard == null) {
        break missingId;
      }
      // If the card lacks content_view, the nested bind throws naming content_view, not
      // permission_card. The view found here must be a CardView, or the cast in the nested bind
      // fails.
      MarketingPushPermissionCardBinding binding_permissionCard = MarketingPushPermissionCardBinding.bind(permissionCard);

      return new MarketingPushPermissionRvItemBinding((FrameLayout) rootView,
          binding_permissionCard);
    }
    // Reached only when permission_card itself is missing, since errors from the nested bind
    // propagate straight out.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
