/*
 * Binds the card_search layout to typed fields. inflate inflates the layout and delegates to bind,
 * and bind finds each of the seven required children by id before building the instance. Because
 * the constructor is private and bind checks every lookup, each public field is non-null on any
 * instance. A missing child raises NullPointerException naming its resource, and a root that is
 * not a FrameLayout fails the cast.
 */
package de.galtator.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.materialswitch.MaterialSwitch;

import de.galtator.app.R;

public final class CardSearchBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button btnDelete;

  @NonNull
  public final Button btnSearch;

  @NonNull
  public final MaterialSwitch cardSearchSearchAgentSwitch;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final TextView filter;

  @NonNull
  public final TextView query;

  @NonNull
  public final TextView searchInfo;

  private CardSearchBinding(@NonNull FrameLayout rootView, @NonNull Button btnDelete,
      @NonNull Button btnSearch, @NonNull MaterialSwitch cardSearchSearchAgentSwitch,
      @NonNull CardView cardView, @NonNull TextView filter, @NonNull TextView query,
      @NonNull TextView searchInfo) {
    this.rootView = rootView;
    this.btnDelete = btnDelete;
    this.btnSearch = btnSearch;
    this.cardSearchSearchAgentSwitch = cardSearchSearchAgentSwitch;
    this.cardView = cardView;
    this.filter = filter;
    this.query = query;
    this.searchInfo = searchInfo;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so nothing is attached and the root's layout params are not tied
    // to any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and attaching afterwards keeps the returned view as the layout's own
    // root, which bind needs; the parent still supplies layout params during inflation.
    View root = inflater.inflate(R.layout.card_search, parent, false);
    // Calls addView on parent directly, so attachToParent true must come with a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardSearchBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.btn_delete;
      // findChildViewById searches the root's descendants and returns null when no view carries
      // the id, which sends control to the failure path.
      Button btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.btn_search;
      Button btnSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnSearch == null) {
        break missingId;
      }

      id = R.id.card_search_search_agent_switch;
      MaterialSwitch cardSearchSearchAgentSwitch = ViewBindings.findChildViewById(rootView, id);
      if (cardSearchSearchAgentSwitch == null) {
        break missingId;
      }

      id = R.id.card_view;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.filter;
      TextView filter = ViewBindings.findChildViewById(rootView, id);
      if (filter == null) {
        break missingId;
      }

      id = R.id.query;
      TextView query = ViewBindings.findChildViewById(rootView, id);
      if (query == null) {
        break missingId;
      }

      id = R.id.search_info;
      TextView searchInfo = ViewBindings.findChildViewById(rootView, id);
      if (searchInfo == null) {
        break missingId;
      }

      // Every lookup succeeded at this point. The root itself is cast to FrameLayout rather than
      // looked up by id.
      return new CardSearchBinding((FrameLayout) rootView, btnDelete, btnSearch,
          cardSearchSearchAgentSwitch, cardView, filter, query, searchInfo);
    }
    // Resolves the stored id to its full resource name for the message; for example, a missing
    // search_info view is reported by its package-qualified id/search_info name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
