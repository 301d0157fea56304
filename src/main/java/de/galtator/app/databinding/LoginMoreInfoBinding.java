/*
 * Binds the login_more_info layout, a CoordinatorLayout root holding a ComposeView and a
 * MaterialToolbar, to typed fields. The inflate overloads inflate the layout and pass its root to
 * bind, which looks up both children by ID and throws a NullPointerException naming the first
 * missing one. An instance exists only if both lookups succeed.
 */
package de.galtator.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;

import de.galtator.app.R;

public final class LoginMoreInfoBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ComposeView loginMoreInfoContent;

  @NonNull
  public final MaterialToolbar toolbarRegistrationInformation;

  private LoginMoreInfoBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ComposeView loginMoreInfoContent,
      @NonNull MaterialToolbar toolbarRegistrationInformation) {
    this.rootView = rootView;
    this.loginMoreInfoContent = loginMoreInfoContent;
    this.toolbarRegistrationInformation = toolbarRegistrationInformation;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginMoreInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginMoreInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; adding to the parent happens below, and attachToParent
    // true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.login_more_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginMoreInfoBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be reported by name.
    int id;
    // The content view is looked up before the toolbar, so if both are missing the message names
    // login_more_info_content.
    missingId: {
      id = R.id.login_more_info_content;
      ComposeView loginMoreInfoContent = ViewBindings.findChildViewById(rootView, id);
      if (loginMoreInfoContent == null) {
        break missingId;
      }

      id = R.id.toolbar_registration_information;
      MaterialToolbar toolbarRegistrationInformation = ViewBindings.findChildViewById(rootView, id);
      if (toolbarRegistrationInformation == null) {
        break missingId;
      }

      // The root must be a CoordinatorLayout; any other root type fails this cast with a
      // ClassCastException.
      return new LoginMoreInfoBinding((CoordinatorLayout) rootView, loginMoreInfoContent,
          toolbarRegistrationInformation);
    }
    // id still holds the ID whose lookup returned null, so the message names exactly that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
