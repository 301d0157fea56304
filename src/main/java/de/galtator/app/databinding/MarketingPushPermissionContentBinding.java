/*
 * Binds the marketing_push_permission_content layout, a ConstraintLayout holding icons, texts, two
 * buttons and two Barriers, to typed fields. The inflate overloads inflate the layout and pass the
 * root to bind, which looks up every child by ID in a fixed order and throws a
 * NullPointerException naming the first one missing. Only when all lookups succeed does bind cast
 * the root and call the private constructor, so a returned instance has every field filled. No
 * field is optional: each of the icon, text, button and barrier views must exist in the layout.
 */
package de.galtator.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import de.galtator.app.R;

public final class MarketingPushPermissionContentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView altIcon;

  @NonNull
  public final MaterialButton btnActivate;

  @NonNull
  public final MaterialButton btnDiscard;

  @NonNull
  public final TextView bulletPoint1;

  @NonNull
  public final TextView bulletPoint2;

  @NonNull
  public final TextView bulletPoint3;

  @NonNull
  public final TextView cardTitle;

  @NonNull
  public final ImageView defaultIcon;

  /**
   * Barrier is a ConstraintLayout helper that is itself a view in the tree, so it gets an ID and
   * is found like any other child.
   */
  @NonNull
  public final Barrier headerBarrier;

  @NonNull
  public final ImageView icBulletPoint1;

  @NonNull
  public final ImageView icBulletPoint2;

  @NonNull
  public final ImageView icBulletPoint3;

  @NonNull
  public final Barrier iconBarrier;

  @NonNull
  public final TextView subtext;

  /**
   * Private; only bind calls it, after every lookup has returned a view.
   */
  private MarketingPushPermissionContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView altIcon, @NonNull MaterialButton btnActivate,
      @NonNull MaterialButton btnDiscard, @NonNull TextView bulletPoint1,
      @NonNull TextView bulletPoint2, @NonNull TextView bulletPoint3, @NonNull TextView cardTitle,
      @NonNull ImageView defaultIcon, @NonNull Barrier headerBarrier,
      @NonNull ImageView icBulletPoint1, @NonNull ImageView icBulletPoint2,
      @NonNull ImageView icBulletPoint3, @NonNull Barrier iconBarrier, @NonNull TextView subtext) {
    this.rootView = rootView;
    this.altIcon = altIcon;
    this.btnActivate = btnActivate;
    this.btnDiscard = btnDiscard;
    this.bulletPoint1 = bulletPoint1;
    this.bulletPoint2 = bulletPoint2;
    this.bulletPoint3 = bulletPoint3;
    this.cardTitle = cardTitle;
    this.defaultIcon = defaultIcon;
    this.headerBarrier = headerBarrier;
    this.icBulletPoint1 = icBulletPoint1;
    this.icBulletPoint2 = icBulletPoint2;
    this.icBulletPoint3 = icBulletPoint3;
    this.iconBarrier = iconBarrier;
    this.subtext = subtext;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MarketingPushPermissionContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MarketingPushPermissionContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params for the root, but attachToRoot stays false and adding
    // happens below; attachToParent true needs a non-null parent, or addView throws.
    View root = inflater.inflate(R.layout.marketing_push_permission_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MarketingPushPermissionContentBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be reported by name.
    int id;
    // The lookups run in the order written. Example: if btn_discard and subtext are both missing,
    // the break after btn_discard fires first, so only btn_discard is named in the message.
    missingId: {
      id = R.id.alt_icon;
      ImageView altIcon = ViewBindings.findChildViewById(rootView, id);
      if (altIcon == null) {
        break missingId;
      }

      id = R.id.btn_activate;
      MaterialButton btnActivate = ViewBindings.findChildViewById(rootView, id);
      if (btnActivate == null) {
        break missingId;
      }

      id = R.id.btn_discard;
      MaterialButton btnDiscard = ViewBindings.findChildViewById(rootView, id);
      if (btnDiscard == null) {
        break missingId;
      }

      id = R.id.bullet_point_1;
      TextView bulletPoint1 = ViewBindings.findChildViewById(rootView, id);
      if (bulletPoint1 == null) {
        break missingId;
      }

      id = R.id.bullet_point_2;
      TextView bulletPoint2 = ViewBindings.findChildViewById(rootView, id);
      if (bulletPoint2 == null) {
        break missingId;
      }

      id = R.id.bullet_point_3;
      TextView bulletPoint3 = ViewBindings.findChildViewById(rootView, id);
      if (bulletPoint3 == null) {
        break missingId;
      }

      id = R.id.card_title;
      TextView cardTitle = ViewBindings.findChildViewById(rootView, id);
      if (cardTitle == null) {
        break missingId;
      }

      id = R.id.default_icon;
      ImageView defaultIcon = ViewBindings.findChildViewById(rootView, id);
      if (defaultIcon == null) {
        break missingId;
      }

      id = R.id.header_barrier;
      // A view found under this ID that is not a Barrier fails with a ClassCastException at this
      // assignment, not with the missing-view message.
      Barrier headerBarrier = ViewBindings.findChildViewById(rootView, id);
      if (headerBarrier == null) {
        break missingId;
      }

      id = R.id.ic_bullet_point_1;
      ImageView icBulletPoint1 = ViewBindings.findChildViewById(rootView, id);
      if (icBulletPoint1 == null) {
        break missingId;
      }

      id = R.id.ic_bullet_point_2;
      ImageView icBulletPoint2 = ViewBindings.findChildViewById(rootView, id);
      if (icBulletPoint2 == null) {
        break missingId;
      }

      id = R.id.ic_bullet_point_3;
      ImageView icBulletPoint3 = ViewBindings.findChildViewById(rootView, id);
      if (icBulletPoint3 == null) {
        break missingId;
      }

      id = R.id.icon_barrier;
      Barrier iconBarrier = ViewBindings.findChildViewById(rootView, id);
      if (iconBarrier == null) {
        break missingId;
      }

      id = R.id.subtext;
      TextView subtext = ViewBindings.findChildViewById(rootView, id);
      if (subtext == null) {
        break missingId;
      }

      // The root is cast only here, after all lookups; a root that is not a ConstraintLayout fails
      // with a ClassCastException even though every child was found.
      return new MarketingPushPermissionContentBinding((ConstraintLayout) rootView, altIcon,
          btnActivate, btnDiscard, bulletPoint1, bulletPoint2, bulletPoint3, cardTitle, defaultIcon,
          headerBarrier, icBulletPoint1, icBulletPoint2, icBulletPoint3, iconBarrier, subtext);
    }
    // getResourceName gives the package:type/entry form, e.g. "<package>:id/btn_discard", which is
    // appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
