/*
 * Binds the navigation_menu layout, a LinearLayout holding a RecyclerView of profiles and an
 * included menu list. The included list gets its own NavigationMenuListBinding. bind finds the
 * included view by id and delegates to that binding's bind before looking up the RecyclerView, so
 * a failure can come from either level.
 */
package com.talrario.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talrario.R;

public final class NavigationMenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Nested binding for the included list. The list's views are reached through this field rather
   * than directly.
   */
  @NonNull
  public final NavigationMenuListBinding navigationMenuList;

  @NonNull
  public final RecyclerView profilesView;

  private NavigationMenuBinding(@NonNull LinearLayout rootView,
      @NonNull NavigationMenuListBinding navigationMenuList,
      @NonNull RecyclerView profilesView) {
    this.rootView = rootView;
    this.navigationMenuList = navigationMenuList;
    this.profilesView = profilesView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NavigationMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NavigationMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.navigation_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NavigationMenuBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.navigation_menu_list;
      View navigationMenuList = ViewBindings.findChildViewById(rootView, id);
      if (navigationMenuList == null) {
        break missingId;
      }
      // The nested bind checks all of the list's own children and needs its root to be a
      // NestedScrollView. A missing child there throws with that child's id before profiles_view
      // is ever looked up.
      NavigationMenuListBinding binding_navigationMenuList = NavigationMenuListBinding.bind(navigationMenuList);

      id = R.id.profiles_view;
      RecyclerView profilesView = ViewBindings.findChildViewById(rootView, id);
      if (profilesView == null) {
        break missingId;
      }

      // The root cast needs the layout root to be a LinearLayout, otherwise ClassCastException is
      // thrown after both lookups succeeded.
      return new NavigationMenuBinding((LinearLayout) rootView, binding_navigationMenuList,
          profilesView);
    }
    // Reports the outer id that failed, either navigation_menu_list or profiles_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
