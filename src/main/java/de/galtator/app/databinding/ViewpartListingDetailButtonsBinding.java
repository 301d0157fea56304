/*
 * Resolves three MaterialButtons and a LinearLayout under a FrameLayout root. Every instance is
 * created through bind, either directly or after inflate. bind returns only once all four ids are
 * found, searching in the order primary, secondary, WhatsApp, container. No listeners, text or
 * visibility are set here; the binding only hands out the views.
 */
package de.galtator.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import de.galtator.app.R;

/**
 * Views of viewpart_listing_detail_buttons: the contact buttons (inquiry, phone, WhatsApp) in
 * their container. The root must be a FrameLayout.
 */
public final class ViewpartListingDetailButtonsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialButton btnPrimary;

  @NonNull
  public final MaterialButton btnSecondary;

  @NonNull
  public final MaterialButton btnWhatsapp;

  @NonNull
  public final LinearLayout viewButtonsContainer;

  /**
   * Private, so the only way to get an instance is through bind, after all four views were found.
   */
  private ViewpartListingDetailButtonsBinding(@NonNull FrameLayout rootView,
      @NonNull MaterialButton btnPrimary, @NonNull MaterialButton btnSecondary,
      @NonNull MaterialButton btnWhatsapp, @NonNull LinearLayout viewButtonsContainer) {
    this.rootView = rootView;
    this.btnPrimary = btnPrimary;
    this.btnSecondary = btnSecondary;
    this.btnWhatsapp = btnWhatsapp;
    this.viewButtonsContainer = viewButtonsContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewpartListingDetailButtonsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewpartListingDetailButtonsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params during inflation, and addView attaches the root
    // afterwards; that call needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.viewpart_listing_detail_buttons, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewpartListingDetailButtonsBinding bind(@NonNull View rootView) {
    int id;
    // The first null lookup leaves this block with id naming that view. For example, a layout
    // lacking btn_whatsapp fails after the two other buttons were found, and the message names
    // btn_whatsapp.
    missingId: {
      id = R.id.btn_primary;
      MaterialButton btnPrimary = ViewBindings.findChildViewById(rootView, id);
      if (btnPrimary == null) {
        break missingId;
      }

      id = R.id.btn_secondary;
      MaterialButton btnSecondary = ViewBindings.findChildViewById(rootView, id);
      if (btnSecondary == null) {
        break missingId;
      }

      id = R.id.btn_whatsapp;
      MaterialButton btnWhatsapp = ViewBindings.findChildViewById(rootView, id);
      if (btnWhatsapp == null) {
        break missingId;
      }

      id = R.id.view_buttons_container;
      LinearLayout viewButtonsContainer = ViewBindings.findChildViewById(rootView, id);
      if (viewButtonsContainer == null) {
        break missingId;
      }

      // The cast requires a FrameLayout root; otherwise ClassCastException is thrown here instead
      // of the missing-view error.
      return new ViewpartListingDetailButtonsBinding((FrameLayout) rootView, btnPrimary,
          btnSecondary, btnWhatsapp, viewButtonsContainer);
    }
    // The message carries the full resource name that getResourceName resolves from the failing
    // id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
