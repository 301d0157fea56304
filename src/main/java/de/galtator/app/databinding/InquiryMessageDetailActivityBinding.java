/*
 * Binds the views of inquiry_message_detail_activity to typed fields. Either inflate overload
 * creates the layout and passes its root to bind. bind fetches the six required children in a
 * fixed order and builds the binding only when all are present; otherwise it throws with the first
 * missing id. inquiryContent is a ComposeView, so this view-based layout can host Compose UI.
 */
package de.galtator.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;

import de.galtator.app.R;

/**
 * Holds the inquiry detail screen's toolbar, listing id and date lines, the Compose content and
 * the call and reply buttons, below a CoordinatorLayout root.
 */
public final class InquiryMessageDetailActivityBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final MaterialButton btnCall;

  @NonNull
  public final MaterialButton btnReply;

  @NonNull
  public final TextView dateTime;

  @NonNull
  public final ComposeView inquiryContent;

  @NonNull
  public final TextView listingId;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Private, so instances come only from bind, with every view already found.
   */
  private InquiryMessageDetailActivityBinding(@NonNull CoordinatorLayout rootView,
      @NonNull MaterialButton btnCall,
      @NonNull MaterialButton btnReply,
      @NonNull TextView dateTime,
      @NonNull ComposeView inquiryContent,
      @NonNull TextView listingId,
      @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.btnCall = btnCall;
    this.btnReply = btnReply;
    this.dateTime = dateTime;
    this.inquiryContent = inquiryContent;
    this.listingId = listingId;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InquiryMessageDetailActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates the layout unattached, with no parent for layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InquiryMessageDetailActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false here so that bind gets the layout root. Attaching is done by addView,
    // which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.inquiry_message_detail_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InquiryMessageDetailActivityBinding bind(@NonNull View rootView) {
    // Holds the id of the current lookup, which the error message names after a break.
    int id;
    // The lookup order is btn_call, btn_reply, date_time, inquiry_content, listing_id, toolbar;
    // the first one that is null breaks out to the throw.
    missingId: {
      id = R.id.btn_call;
      MaterialButton btnCall = ViewBindings.findChildViewById(rootView, id);
      if (btnCall == null) {
        break missingId;
      }

      id = R.id.btn_reply;
      MaterialButton btnReply = ViewBindings.findChildViewById(rootView, id);
      if (btnReply == null) {
        break missingId;
      }

      id = R.id.date_time;
      TextView dateTime = ViewBindings.findChildViewById(rootView, id);
      if (dateTime == null) {
        break missingId;
      }

      id = R.id.inquiry_content;
      ComposeView inquiryContent = ViewBindings.findChildViewById(rootView, id);
      if (inquiryContent == null) {
        break missingId;
      }

      id = R.id.listing_id;
      TextView listingId = ViewBindings.findChildViewById(rootView, id);
      if (listingId == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Throws ClassCastException unless the layout root is a CoordinatorLayout.
      return new InquiryMessageDetailActivityBinding((CoordinatorLayout) rootView, btnCall, btnReply, dateTime, inquiryContent, listingId, toolbar);
    }
    // The message carries the full resource name, for example one ending in id/toolbar when only
    // the toolbar is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
