/*
 * Wraps item_languages, whose RelativeLayout root is exposed both as container and through
 * getRoot. Below the root, bind looks up a nested RelativeLayout, container_color, and an
 * ImageView, language. A binding comes either from inflate, which delegates to bind, or from
 * calling bind directly on a view inflated elsewhere.
 */
package de.galtator.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.galtator.app.R;

public final class ItemLanguagesBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final RelativeLayout containerColor;

  @NonNull
  public final ImageView language;

  private ItemLanguagesBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout container, @NonNull RelativeLayout containerColor,
      @NonNull ImageView language) {
    this.rootView = rootView;
    this.container = container;
    this.containerColor = containerColor;
    this.language = language;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLanguagesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLanguagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Because attachment happens through addView below, a null parent combined with attachToParent
    // true fails there with a NullPointerException.
    View root = inflater.inflate(R.layout.item_languages, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLanguagesBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one ends up in the exception below.
    int id;
    missingId: {
      // container is the root cast rather than a lookup. A wrong root type therefore raises a
      // ClassCastException here, before any child is searched, and container and rootView are the
      // same object.
      RelativeLayout container = (RelativeLayout) rootView;
      id = R.id.container_color;
      RelativeLayout containerColor = ViewBindings.findChildViewById(rootView, id);
      if (containerColor == null) {
        break missingId;
      }

      // The id language is also looked up by ItemEdittextBinding. Each lookup searches only
      // beneath its own rootView, so the two layouts do not interfere.
      id = R.id.language;
      ImageView language = ViewBindings.findChildViewById(rootView, id);
      if (language == null) {
        break missingId;
      }

      return new ItemLanguagesBinding((RelativeLayout) rootView, container, containerColor,
          language);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
