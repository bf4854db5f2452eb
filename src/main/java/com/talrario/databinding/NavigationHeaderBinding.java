/*
 * Gives typed access to the views of the navigation_header layout: a background image, the profile
 * name text and a StatefulImageButton held as the profile dropdown. inflate creates the layout and
 * hands its root to bind. bind finds each child by id and builds the instance through the private
 * constructor. If a child is missing, it throws a NullPointerException naming the first id it
 * cannot find.
 */
package com.talrario.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talrario.R;
import com.talrario.ui.profiles.StatefulImageButton;

public final class NavigationHeaderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imgHeaderBg;

  /**
   * Same object as rootView. bind takes it from the root instead of searching for it.
   */
  @NonNull
  public final RelativeLayout navigationHeader;

  @NonNull
  public final StatefulImageButton profileDropdown;

  @NonNull
  public final TextView profileName;

  private NavigationHeaderBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imgHeaderBg,
      @NonNull RelativeLayout navigationHeader, @NonNull StatefulImageButton profileDropdown,
      @NonNull TextView profileName) {
    this.rootView = rootView;
    this.imgHeaderBg = imgHeaderBg;
    this.navigationHeader = navigationHeader;
    this.profileDropdown = profileDropdown;
    this.profileName = profileName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NavigationHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NavigationHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the layout root, not the parent, is returned and bound. A true
    // attachToParent needs a non-null parent for the addView below.
    View root = inflater.inflate(R.layout.navigation_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NavigationHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.img_header_bg;
      ImageView imgHeaderBg = ViewBindings.findChildViewById(rootView, id);
      if (imgHeaderBg == null) {
        break missingId;
      }

      // The header view is the root itself. The cast fails with ClassCastException if the layout
      // root is not a RelativeLayout.
      RelativeLayout navigationHeader = (RelativeLayout) rootView;

      id = R.id.profile_dropdown;
      // Assigning the result to StatefulImageButton means a view with this id of another class
      // fails with ClassCastException, not the missing-view error.
      StatefulImageButton profileDropdown = ViewBindings.findChildViewById(rootView, id);
      if (profileDropdown == null) {
        break missingId;
      }

      id = R.id.profile_name;
      TextView profileName = ViewBindings.findChildViewById(rootView, id);
      if (profileName == null) {
        break missingId;
      }

      return new NavigationHeaderBinding((RelativeLayout) rootView, imgHeaderBg, navigationHeader,
          profileDropdown, profileName);
    }
    // id still holds the lookup that failed, so the message names it. For example, if only
    // profile_name is absent, id is R.id.profile_name and that name is shown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
