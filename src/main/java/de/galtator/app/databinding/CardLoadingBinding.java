/*
 * Gives typed references to a FrameLayout root holding a CardView and a ProgressBar from the
 * card_loading layout. inflate creates the hierarchy and passes its root to bind, which looks up
 * both children by id and throws a NullPointerException naming the first one missing.
 */
package de.galtator.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.galtator.app.R;

public final class CardLoadingBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ProgressBar loadingView;

  private CardLoadingBinding(@NonNull FrameLayout rootView, @NonNull CardView cardView,
      @NonNull ProgressBar loadingView) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.loadingView = loadingView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so bind receives the layout's own root; attachToParent true needs a
    // non-null parent for addView.
    View root = inflater.inflate(R.layout.card_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardLoadingBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.card_view;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      // Checked only after card_view is found, so when both are missing the message names
      // card_view.
      id = R.id.loadingView;
      ProgressBar loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      // Reached only when both lookups succeeded; the root must be a FrameLayout or the cast
      // throws ClassCastException.
      return new CardLoadingBinding((FrameLayout) rootView, cardView, loadingView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
