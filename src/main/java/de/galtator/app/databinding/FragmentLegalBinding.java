/*
 * Holds the views of the fragment_legal layout: a CoordinatorLayout with an app bar, toolbar, tab
 * bar and ViewPager2. The inflate overloads load the layout and call bind. bind requires all four
 * children, looking them up in a fixed order and throwing on the first absent one. The message
 * names that id's resource, and the result gives final fields plus getRoot for attaching the tree.
 */
package de.galtator.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.tabs.TabLayout;

import de.galtator.app.R;

public final class FragmentLegalBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout fragmentLegalAppbarLayout;

  @NonNull
  public final ViewPager2 fragmentLegalPager;

  @NonNull
  public final TabLayout fragmentLegalTabbar;

  @NonNull
  public final MaterialToolbar fragmentLegalToolbar;

  private FragmentLegalBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout fragmentLegalAppbarLayout, @NonNull ViewPager2 fragmentLegalPager,
      @NonNull TabLayout fragmentLegalTabbar, @NonNull MaterialToolbar fragmentLegalToolbar) {
    this.rootView = rootView;
    this.fragmentLegalAppbarLayout = fragmentLegalAppbarLayout;
    this.fragmentLegalPager = fragmentLegalPager;
    this.fragmentLegalTabbar = fragmentLegalTabbar;
    this.fragmentLegalToolbar = fragmentLegalToolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLegalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLegalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params, not for attaching, so the returned view is the
    // layout root that bind expects.
    View root = inflater.inflate(R.layout.fragment_legal, parent, false);
    // The caller must supply a non-null parent whenever attachToParent is true, because addView is
    // invoked on it without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLegalBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block funnels all four failures into one throw while keeping each found view in
    // a local variable for the constructor.
    missingId: {
      id = R.id.fragment_legal_appbar_layout;
      AppBarLayout fragmentLegalAppbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (fragmentLegalAppbarLayout == null) {
        break missingId;
      }

      id = R.id.fragment_legal_pager;
      ViewPager2 fragmentLegalPager = ViewBindings.findChildViewById(rootView, id);
      if (fragmentLegalPager == null) {
        break missingId;
      }

      id = R.id.fragment_legal_tabbar;
      TabLayout fragmentLegalTabbar = ViewBindings.findChildViewById(rootView, id);
      if (fragmentLegalTabbar == null) {
        break missingId;
      }

      // If the toolbar were the only view missing, the loop of checks would get this far, and the
      // message would end with id/fragment_legal_toolbar.
      id = R.id.fragment_legal_toolbar;
      MaterialToolbar fragmentLegalToolbar = ViewBindings.findChildViewById(rootView, id);
      if (fragmentLegalToolbar == null) {
        break missingId;
      }

      // The cast to CoordinatorLayout assumes the layout root type. It is applied after the child
      // checks, so a missing child is reported before any cast error.
      return new FragmentLegalBinding((CoordinatorLayout) rootView, fragmentLegalAppbarLayout,
          fragmentLegalPager, fragmentLegalTabbar, fragmentLegalToolbar);
    }
    // id still holds the failed id after the break, so the resource name matches the view that was
    // not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
