/*
 * Binds the profile_row layout, a ConstraintLayout holding a ProfileActionButton, a
 * ProfileEditText and an ImageButton, so row code can reach them without repeated lookups. inflate
 * creates the layout first and then calls bind on its root. bind looks up the three children in a
 * fixed order and builds the instance only when all are present.
 */
package com.talrario.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talrario.R;
import com.talrario.ui.profiles.ProfileActionButton;
import com.talrario.ui.profiles.ProfileEditText;

public final class ProfileRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProfileActionButton profileAction;

  @NonNull
  public final ProfileEditText profileEdit;

  @NonNull
  public final ImageButton profileSelect;

  private ProfileRowBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProfileActionButton profileAction, @NonNull ProfileEditText profileEdit,
      @NonNull ImageButton profileSelect) {
    this.rootView = rootView;
    this.profileAction = profileAction;
    this.profileEdit = profileEdit;
    this.profileSelect = profileSelect;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the row root is returned. A true attachToParent needs a non-null
    // parent for addView.
    View root = inflater.inflate(R.layout.profile_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileRowBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.profile_action;
      // The lookup result is assigned straight to the custom widget type. A view with this id of
      // another class fails with ClassCastException rather than with the missing-view error.
      ProfileActionButton profileAction = ViewBindings.findChildViewById(rootView, id);
      if (profileAction == null) {
        break missingId;
      }

      id = R.id.profile_edit;
      ProfileEditText profileEdit = ViewBindings.findChildViewById(rootView, id);
      if (profileEdit == null) {
        break missingId;
      }

      id = R.id.profile_select;
      ImageButton profileSelect = ViewBindings.findChildViewById(rootView, id);
      if (profileSelect == null) {
        break missingId;
      }

      // The root cast requires the layout root to be a ConstraintLayout.
      return new ProfileRowBinding((ConstraintLayout) rootView, profileAction, profileEdit,
          profileSelect);
    }
    // If profile_edit is absent, id still equals R.id.profile_edit here, so the error names it and
    // profile_select is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
