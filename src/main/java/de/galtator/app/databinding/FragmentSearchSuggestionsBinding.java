/*
 * Binds the fragment_search_suggestions layout, a ConstraintLayout root with a single ComposeView
 * child, to typed fields. inflate builds the tree and forwards it to bind, which either finds the
 * ComposeView and constructs the binding or throws NullPointerException naming the missing id.
 */
package de.galtator.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.galtator.app.R;

/**
 * A viewbinding container for fragment: fragment_search_suggestions
 */
public final class FragmentSearchSuggestionsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ComposeView fragmentSearchSuggestionComposeView;

  private FragmentSearchSuggestionsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ComposeView fragmentSearchSuggestionComposeView) {
    this.rootView = rootView;
    this.fragmentSearchSuggestionComposeView = fragmentSearchSuggestionComposeView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchSuggestionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchSuggestionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_search_suggestions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchSuggestionsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This is the only lookup, so a failure can only ever report
      // fragment_search_suggestion_compose_view. If a view has that id but is not a ComposeView,
      // the assignment throws ClassCastException instead.
      id = R.id.fragment_search_suggestion_compose_view;
      ComposeView fragmentSearchSuggestionComposeView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentSearchSuggestionComposeView == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout. The child is stored unchanged in the
      // only public field.
      return new FragmentSearchSuggestionsBinding((ConstraintLayout) rootView,
          fragmentSearchSuggestionComposeView);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
