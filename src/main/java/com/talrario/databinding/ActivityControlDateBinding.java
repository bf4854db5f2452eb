/*
 * Inflates or binds a layout and exposes its calendar, OK button, selected-date text and toolbar
 * as typed fields. Both inflate overloads end in bind, which looks up each required child by ID in
 * a fixed order and throws on the first one absent. Since the constructor is private and only bind
 * calls it, a binding exists only when all four views were found.
 */
package com.talrario.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talrario.R;
import com.talrario.ui.view.calendar.DayPickerView;

/**
 * Holds the views of activity_control_date that ControlDateActivity uses.
 */
public final class ActivityControlDateBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final DayPickerView calendar;

  @NonNull
  public final Button okButton;

  @NonNull
  public final TextView selectedDate;

  @NonNull
  public final Toolbar toolbar;

  private ActivityControlDateBinding(@NonNull RelativeLayout rootView,
      @NonNull DayPickerView calendar, @NonNull Button okButton, @NonNull TextView selectedDate,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.calendar = calendar;
    this.okButton = okButton;
    this.selectedDate = selectedDate;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityControlDateBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attach, the root comes back detached, and the caller places it,
    // for example as the activity's content view.
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null when attachToParent is true, because addView is called on it directly.
   */
  @NonNull
  public static ActivityControlDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here; the view is added afterwards, so the same bind path runs
    // whether or not the root joins the parent.
    View root = inflater.inflate(R.layout.activity_control_date, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityControlDateBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the missing view's
    // ID, which is then turned into a resource name for the error.
    missingId: {
      id = R.id.calendar;
      DayPickerView calendar = ViewBindings.findChildViewById(rootView, id);
      if (calendar == null) {
        break missingId;
      }

      id = R.id.ok_button;
      Button okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      id = R.id.selected_date;
      TextView selectedDate = ViewBindings.findChildViewById(rootView, id);
      if (selectedDate == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast expects the layout's root to be a RelativeLayout; any other root type throws
      // ClassCastException.
      return new ActivityControlDateBinding((RelativeLayout) rootView, calendar, okButton,
          selectedDate, toolbar);
    }
    // For example, a missing selected_date view yields a message ending in a name of the form
    // package:id/selected_date.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
