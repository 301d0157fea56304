/*
 * Finds and holds the nine views of the listing-card layout as typed fields. Both inflate
 * overloads build the view tree and pass its root to bind, and bind also accepts a tree inflated
 * elsewhere. bind looks up each id in a fixed order and creates the binding only when every one is
 * present, so no public field of a constructed instance is null.
 */
package de.galtator.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.galtator.app.R;

/**
 * Holds the views of R.layout.my_listing_card_button, whose root is a FrameLayout.
 */
public final class MyListingCardButtonBinding implements ViewBinding {
  /**
   * Exposed only through getRoot; it is the exact view bind received, cast to FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView blocked;

  @NonNull
  public final Button btnDelete;

  @NonNull
  public final Button btnEdit;

  @NonNull
  public final ImageButton btnPause;

  @NonNull
  public final ImageView imageListMachine;

  @NonNull
  public final TextView inseratId;

  @NonNull
  public final TextView pause;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView type;

  /**
   * Private, so instances come only from bind after all nine lookups have succeeded.
   */
  private MyListingCardButtonBinding(@NonNull FrameLayout rootView,
      @NonNull TextView blocked,
      @NonNull Button btnDelete,
      @NonNull Button btnEdit,
      @NonNull ImageButton btnPause,
      @NonNull ImageView imageListMachine,
      @NonNull TextView inseratId,
      @NonNull TextView pause,
      @NonNull TextView title,
      @NonNull TextView type) {
    this.rootView = rootView;
    this.blocked = blocked;
    this.btnDelete = btnDelete;
    this.btnEdit = btnEdit;
    this.btnPause = btnPause;
    this.imageListMachine = imageListMachine;
    this.inseratId = inseratId;
    this.pause = pause;
    this.title = title;
    this.type = type;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyListingCardButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyListingCardButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached even when attaching. The parent only lets the inflater build
    // layout params for that parent, and addView below does the attaching. When attachToParent is
    // true, parent must be non-null, since addView is called on it.
    View root = inflater.inflate(R.layout.my_listing_card_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyListingCardButtonBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so when a lookup returns null and the block is left, id still
    // names that view. The lookups stop at the first miss. For example, if btn_edit is absent,
    // btn_pause and the views after it are never searched, and the error names btn_edit.
    missingId: {
      id = R.id.blocked;
      TextView blocked = ViewBindings.findChildViewById(rootView, id);
      if (blocked == null) {
        break missingId;
      }

      id = R.id.btn_delete;
      Button btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.btn_edit;
      Button btnEdit = ViewBindings.findChildViewById(rootView, id);
      if (btnEdit == null) {
        break missingId;
      }

      id = R.id.btn_pause;
      ImageButton btnPause = ViewBindings.findChildViewById(rootView, id);
      if (btnPause == null) {
        break missingId;
      }

      id = R.id.image_list_machine;
      ImageView imageListMachine = ViewBindings.findChildViewById(rootView, id);
      if (imageListMachine == null) {
        break missingId;
      }

      id = R.id.inserat_id;
      TextView inseratId = ViewBindings.findChildViewById(rootView, id);
      if (inseratId == null) {
        break missingId;
      }

      id = R.id.pause;
      TextView pause = ViewBindings.findChildViewById(rootView, id);
      if (pause == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.type;
      TextView type = ViewBindings.findChildViewById(rootView, id);
      if (type == null) {
        break missingId;
      }

      // The cast needs a FrameLayout root; any other root type fails here with a
      // ClassCastException, even if every child was found.
      return new MyListingCardButtonBinding((FrameLayout) rootView, blocked, btnDelete, btnEdit, btnPause, imageListMachine, inseratId, pause, title, type);
    }
    // getResourceName returns the full package:type/entry name, so the message ends in something
    // like :id/btn_edit.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
