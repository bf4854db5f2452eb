/*
 * Wraps the visit_row layout, whose ConstraintLayout root holds three TextViews plus an
 * EntryStampView and an ExitStampView, in an object with one final field per view. inflate builds
 * the layout and passes it to bind, and bind can also be called on its own for a tree inflated
 * elsewhere. The lookup order is fixed, and the first absent ID ends the search with a
 * NullPointerException that names it.
 */
package com.talrario.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talrario.R;
import com.talrario.ui.view.EntryStampView;
import com.talrario.ui.view.ExitStampView;

public final class VisitRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView actualDuration;

  @NonNull
  public final EntryStampView entryStamp;

  @NonNull
  public final ExitStampView exitStamp;

  @NonNull
  public final TextView visitDuration;

  @NonNull
  public final TextView visitTitle;

  private VisitRowBinding(@NonNull ConstraintLayout rootView, @NonNull TextView actualDuration,
      @NonNull EntryStampView entryStamp, @NonNull ExitStampView exitStamp,
      @NonNull TextView visitDuration, @NonNull TextView visitTitle) {
    this.rootView = rootView;
    this.actualDuration = actualDuration;
    this.entryStamp = entryStamp;
    this.exitStamp = exitStamp;
    this.visitDuration = visitDuration;
    this.visitTitle = visitTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VisitRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VisitRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the return value the inflated ConstraintLayout; a given parent only provides
    // layout parameters until the explicit addView below.
    View root = inflater.inflate(R.layout.visit_row, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, and parent must then be non-null or this call
      // throws a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VisitRowBinding bind(@NonNull View rootView) {
    int id;
    // Checks run in the order actual_duration, entry_stamp, exit_stamp, visit_duration,
    // visit_title; if both stamps were absent, the error would name entry_stamp, since the break
    // happens at the first gap.
    missingId: {
      id = R.id.actual_duration;
      TextView actualDuration = ViewBindings.findChildViewById(rootView, id);
      if (actualDuration == null) {
        break missingId;
      }

      id = R.id.entry_stamp;
      EntryStampView entryStamp = ViewBindings.findChildViewById(rootView, id);
      if (entryStamp == null) {
        break missingId;
      }

      id = R.id.exit_stamp;
      ExitStampView exitStamp = ViewBindings.findChildViewById(rootView, id);
      if (exitStamp == null) {
        break missingId;
      }

      id = R.id.visit_duration;
      TextView visitDuration = ViewBindings.findChildViewById(rootView, id);
      if (visitDuration == null) {
        break missingId;
      }

      id = R.id.visit_title;
      TextView visitTitle = ViewBindings.findChildViewById(rootView, id);
      if (visitTitle == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout, or this cast fails.
      return new VisitRowBinding((ConstraintLayout) rootView, actualDuration, entryStamp, exitStamp,
          visitDuration, visitTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
