/*
 * Binds the views of fragment_two_factor_auth to typed fields. inflate creates the layout and
 * hands its root to bind. bind looks up every required child by id in a fixed order, and either
 * returns a binding holding all of them or throws, naming the first id it could not find. Once
 * built, the fields never change.
 */
package de.galtator.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;

import de.galtator.app.R;

/**
 * Holds the authenticator screen's toolbar, the six code digits, the countdown bar and its two
 * buttons.
 */
public final class FragmentTwoFactorAuthBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final Button btnCopy;

  @NonNull
  public final Button buttonGenerateCode;

  @NonNull
  public final MaterialToolbar fragmentTwoFactorAuthToolbar;

  @NonNull
  public final TextView number0;

  @NonNull
  public final TextView number1;

  @NonNull
  public final TextView number2;

  @NonNull
  public final TextView number3;

  @NonNull
  public final TextView number4;

  @NonNull
  public final TextView number5;

  @NonNull
  public final ProgressBar progressbar;

  /**
   * Private, so every instance comes from bind after every view has been found.
   */
  private FragmentTwoFactorAuthBinding(@NonNull CoordinatorLayout rootView, @NonNull Button btnCopy, @NonNull Button buttonGenerateCode, @NonNull MaterialToolbar fragmentTwoFactorAuthToolbar, @NonNull TextView number0, @NonNull TextView number1, @NonNull TextView number2, @NonNull TextView number3, @NonNull TextView number4, @NonNull TextView number5, @NonNull ProgressBar progressbar) {
    this.rootView = rootView;
    this.btnCopy = btnCopy;
    this.buttonGenerateCode = buttonGenerateCode;
    this.fragmentTwoFactorAuthToolbar = fragmentTwoFactorAuthToolbar;
    this.number0 = number0;
    this.number1 = number1;
    this.number2 = number2;
    this.number3 = number3;
    this.number4 = number4;
    this.number5 = number5;
    this.progressbar = progressbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTwoFactorAuthBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTwoFactorAuthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated with attach false, because with true, inflate would return the parent
    // instead of the layout root and bind would search the wrong view. The parent still supplies
    // layout params.
    View root = inflater.inflate(R.layout.fragment_two_factor_auth, parent, false);
    // A true attachToParent needs a non-null parent; with null, addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTwoFactorAuthBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it still holds the id that was missing.
    int id;
    // A break leaves the labeled block, skipping the constructor and reaching the throw.
    missingId: {
      // Lookups run in a fixed order; if btn_copy and number3 are both absent, the error names
      // btn_copy.
      id = R.id.btn_copy;
      Button btnCopy = ViewBindings.findChildViewById(rootView, id);
      if (btnCopy == null) {
        break missingId;
      }

      id = R.id.button_generate_code;
      Button buttonGenerateCode = ViewBindings.findChildViewById(rootView, id);
      if (buttonGenerateCode == null) {
        break missingId;
      }

      id = R.id.fragment_two_factor_auth_toolbar;
      MaterialToolbar fragmentTwoFactorAuthToolbar = ViewBindings.findChildViewById(rootView, id);
      if (fragmentTwoFactorAuthToolbar == null) {
        break missingId;
      }

      // The six digit views are fetched one by one, number0 through number5.
      id = R.id.number0;
      TextView number0 = ViewBindings.findChildViewById(rootView, id);
      if (number0 == null) {
        break missingId;
      }

      id = R.id.number1;
      TextView number1 = ViewBindings.findChildViewById(rootView, id);
      if (number1 == null) {
        break missingId;
      }

      id = R.id.number2;
      TextView number2 = ViewBindings.findChildViewById(rootView, id);
      if (number2 == null) {
        break missingId;
      }

      id = R.id.number3;
      TextView number3 = ViewBindings.findChildViewById(rootView, id);
      if (number3 == null) {
        break missingId;
      }

      id = R.id.number4;
      TextView number4 = ViewBindings.findChildViewById(rootView, id);
      if (number4 == null) {
        break missingId;
      }

      id = R.id.number5;
      TextView number5 = ViewBindings.findChildViewById(rootView, id);
      if (number5 == null) {
        break missingId;
      }

      id = R.id.progressbar;
      ProgressBar progressbar = ViewBindings.findChildViewById(rootView, id);
      if (progressbar == null) {
        break missingId;
      }

      // The cast expects the layout root to be a CoordinatorLayout and throws ClassCastException
      // otherwise.
      return new FragmentTwoFactorAuthBinding((CoordinatorLayout) rootView, btnCopy, buttonGenerateCode, fragmentTwoFactorAuthToolbar, number0, number1, number2, number3, number4, number5, progressbar);
    }
    // getResourceName gives the full package:type/entry form of the id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
