/*
 * Gives typed references to the views of the activity_main layout: a bottom navigation view and a
 * fragment container, plus the ConstraintLayout root. inflate creates the hierarchy and passes its
 * root to bind. bind looks up the two required children and throws a NullPointerException naming
 * the first one missing.
 */
package de.galtator.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import de.galtator.app.R;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BottomNavigationView bottomNavigation;

  /**
   * Same object as rootView: bind assigns the root itself rather than searching for a child.
   */
  @NonNull
  public final ConstraintLayout mainContent;

  @NonNull
  public final FragmentContainerView navHostFragment;

  private ActivityMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull BottomNavigationView bottomNavigation, @NonNull ConstraintLayout mainContent,
      @NonNull FragmentContainerView navHostFragment) {
    this.rootView = rootView;
    this.bottomNavigation = bottomNavigation;
    this.mainContent = mainContent;
    this.navHostFragment = navHostFragment;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that bind gets the layout root. The parent, if any, only supplies
    // layout params and must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.bottom_navigation;
      BottomNavigationView bottomNavigation = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigation == null) {
        break missingId;
      }

      // No lookup is done here, so this step cannot break out of the block; the cast fails with
      // ClassCastException if the root is not a ConstraintLayout.
      ConstraintLayout mainContent = (ConstraintLayout) rootView;

      id = R.id.nav_host_fragment;
      FragmentContainerView navHostFragment = ViewBindings.findChildViewById(rootView, id);
      if (navHostFragment == null) {
        break missingId;
      }

      // Reached only when both lookups succeeded; rootView is passed twice, once as the root and
      // once as mainContent.
      return new ActivityMainBinding((ConstraintLayout) rootView, bottomNavigation, mainContent,
          navHostFragment);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
