/*
 * Binds the views of R.layout.activity_start to typed fields, including a nested
 * NavigationMenuBinding for the included navigation menu layout. inflate creates the layout and
 * passes its root to bind. bind looks up ten children by id, casts the root itself to
 * DrawerLayout, and binds the include through NavigationMenuBinding.bind. The binding is built
 * only when all lookups succeed, and callers reach the drawer through either getRoot or
 * drawerLayout.
 */
package com.talrario.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.talrario.R;
import com.talrario.ui.view.DashboardView;

/**
 * Holds the views of activity_start that StartActivity uses. drawerLayout and rootView are the
 * same DrawerLayout; the included navigation menu is held as its own binding.
 */
public final class ActivityStartBinding implements ViewBinding {
  /**
   * Set from the cast in bind, so it is the very object also stored in drawerLayout.
   */
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final DashboardView dashboard;

  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final FloatingActionButton fab;

  @NonNull
  public final Toolbar mainToolbar;

  @NonNull
  public final NavigationView navigation;

  /**
   * This is not a view but the binding of the included layout, built from the view carrying
   * R.id.navigation_menu; that layout's own views are reached through it.
   */
  @NonNull
  public final NavigationMenuBinding navigationMenu;

  @NonNull
  public final ViewPager pager;

  @NonNull
  public final TabLayout tabs;

  private ActivityStartBinding(@NonNull DrawerLayout rootView, @NonNull AppBarLayout appBarLayout,
      @NonNull CollapsingToolbarLayout collapsingToolbar, @NonNull CoordinatorLayout coordinator,
      @NonNull DashboardView dashboard, @NonNull DrawerLayout drawerLayout,
      @NonNull FloatingActionButton fab, @NonNull Toolbar mainToolbar,
      @NonNull NavigationView navigation, @NonNull NavigationMenuBinding navigationMenu,
      @NonNull ViewPager pager, @NonNull TabLayout tabs) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.collapsingToolbar = collapsingToolbar;
    this.coordinator = coordinator;
    this.dashboard = dashboard;
    this.drawerLayout = drawerLayout;
    this.fab = fab;
    this.mainToolbar = mainToolbar;
    this.navigation = navigation;
    this.navigationMenu = navigationMenu;
    this.pager = pager;
    this.tabs = tabs;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStartBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no parent-generated layout params and is not
    // attached.
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null when attachToParent is true, because addView is called on it directly.
   */
  @NonNull
  public static ActivityStartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets it supply layout params while inflate still returns the
    // DrawerLayout itself. Attaching happens next, so bind never sees the parent.
    View root = inflater.inflate(R.layout.activity_start, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The first view not found is named in a NullPointerException; views after it are not looked
   * up.
   */
  @NonNull
  public static ActivityStartBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.app_bar_layout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.collapsing_toolbar;
      CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      id = R.id.coordinator;
      CoordinatorLayout coordinator = ViewBindings.findChildViewById(rootView, id);
      if (coordinator == null) {
        break missingId;
      }

      id = R.id.dashboard;
      DashboardView dashboard = ViewBindings.findChildViewById(rootView, id);
      if (dashboard == null) {
        break missingId;
      }

      // The root is cast, not looked up, since lookups cover only its descendants.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      // The cast above runs mid-sequence, so a root that is not a DrawerLayout throws
      // ClassCastException before fab and the later views are checked.
      id = R.id.fab;
      FloatingActionButton fab = ViewBindings.findChildViewById(rootView, id);
      if (fab == null) {
        break missingId;
      }

      id = R.id.main_toolbar;
      Toolbar mainToolbar = ViewBindings.findChildViewById(rootView, id);
      if (mainToolbar == null) {
        break missingId;
      }

      id = R.id.navigation;
      NavigationView navigation = ViewBindings.findChildViewById(rootView, id);
      if (navigation == null) {
        break missingId;
      }

      id = R.id.navigation_menu;
      // An include's id is applied to the included layout's root, so it is found like any other
      // view and typed only as View.
      View navigationMenu = ViewBindings.findChildViewById(rootView, id);
      if (navigationMenu == null) {
        break missingId;
      }
      // The nested bind runs its own lookups; any exception it throws propagates as is, since it
      // sits outside the missingId checks.
      NavigationMenuBinding binding_navigationMenu = NavigationMenuBinding.bind(navigationMenu);

      id = R.id.pager;
      ViewPager pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.tabs;
      TabLayout tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      // rootView is cast again here and passed as both the root and drawerLayout, so the two
      // fields always hold the same object.
      return new ActivityStartBinding((DrawerLayout) rootView, appBarLayout, collapsingToolbar,
          coordinator, dashboard, drawerLayout, fab, mainToolbar, navigation,
          binding_navigationMenu, pager, tabs);
    }
    // E.g. if only R.id.pager is absent, the eight lookups before it pass, the menu is bound, and
    // the message ends in com.talrario:id/pager.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
