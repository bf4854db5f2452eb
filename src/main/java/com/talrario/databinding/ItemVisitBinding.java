/*
 * Binds the item_visit layout, whose root is a VisitRowView and is the only view exposed. bind
 * does no search: it casts the root and stores it as both rootView and visitView, so getRoot and
 * visitView return the same object.
 */
package com.talrario.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.talrario.R;
import com.talrario.ui.view.VisitRowView;

public final class ItemVisitBinding implements ViewBinding {
  @NonNull
  private final VisitRowView rootView;

  @NonNull
  public final VisitRowView visitView;

  private ItemVisitBinding(@NonNull VisitRowView rootView, @NonNull VisitRowView visitView) {
    this.rootView = rootView;
    this.visitView = visitView;
  }

  @Override
  @NonNull
  public VisitRowView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVisitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVisitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_visit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVisitBinding bind(@NonNull View rootView) {
    // Without this check a null root would pass both casts and be stored; the cast throws
    // ClassCastException if the root is not a VisitRowView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    VisitRowView visitView = (VisitRowView) rootView;

    return new ItemVisitBinding((VisitRowView) rootView, visitView);
  }
}
