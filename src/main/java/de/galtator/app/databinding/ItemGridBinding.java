/*
 * Wraps the item_grid layout, whose root RelativeLayout also serves as the background field and
 * must contain one SquareImageView with id siv. inflate creates the tree and hands it to bind,
 * which returns the holder or throws an exception naming the missing id.
 */
package de.galtator.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.galtator.app.R;
import de.galtator.app.utils.SquareImageView;

public final class ItemGridBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout background;

  @NonNull
  public final SquareImageView siv;

  private ItemGridBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout background,
      @NonNull SquareImageView siv) {
    this.rootView = rootView;
    this.background = background;
    this.siv = siv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGridBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is carried out by the addView call below rather than by the inflater, so a
    // null parent with attachToParent true throws a NullPointerException.
    View root = inflater.inflate(R.layout.item_grid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGridBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one ends up in the exception below.
    int id;
    missingId: {
      // background is the root itself, not a child lookup, so it needs no null check and can never
      // be the id named in the exception below. background and rootView end up as the same object.
      RelativeLayout background = (RelativeLayout) rootView;
      id = R.id.siv;
      SquareImageView siv = ViewBindings.findChildViewById(rootView, id);
      if (siv == null) {
        break missingId;
      }

      return new ItemGridBinding((RelativeLayout) rootView, background, siv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
