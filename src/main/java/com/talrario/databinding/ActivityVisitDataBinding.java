/*
 * Gives typed access to the views of the activity_visit_data layout: a relative layout with a
 * DayPickerView calendar, entry and exit dates with labels, a duration, a title field, a toolbar
 * and an OK button. inflate builds the view tree and hands it to bind. bind can also be called on
 * an existing tree. It finds all twelve child views once, so the fields need no further searches,
 * and it throws if any of them is absent.
 */
package com.talrario.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talrario.R;
import com.talrario.ui.view.calendar.DayPickerView;

public final class ActivityVisitDataBinding implements ViewBinding {
  /**
   * Same object that getRoot returns; it is kept private so the public fields hold only the child
   * views.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final DayPickerView calendar;

  @NonNull
  public final LinearLayout datesContainer;

  @NonNull
  public final TextView durationLabel;

  @NonNull
  public final TextView durationValue;

  @NonNull
  public final TextView entryDate;

  @NonNull
  public final TextView entryLabel;

  @NonNull
  public final TextView exitDate;

  @NonNull
  public final TextView exitLabel;

  @NonNull
  public final Button okButton;

  @NonNull
  public final View separator;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppCompatEditText visitTitleEdit;

  /**
   * Only bind calls this, and only after every lookup has returned a view, so no argument is null
   * when stored.
   */
  private ActivityVisitDataBinding(@NonNull RelativeLayout rootView, @NonNull DayPickerView calendar,
      @NonNull LinearLayout datesContainer, @NonNull TextView durationLabel,
      @NonNull TextView durationValue, @NonNull TextView entryDate, @NonNull TextView entryLabel,
      @NonNull TextView exitDate, @NonNull TextView exitLabel, @NonNull Button okButton,
      @NonNull View separator, @NonNull Toolbar toolbar, @NonNull AppCompatEditText visitTitleEdit) {
    this.rootView = rootView;
    this.calendar = calendar;
    this.datesContainer = datesContainer;
    this.durationLabel = durationLabel;
    this.durationValue = durationValue;
    this.entryDate = entryDate;
    this.entryLabel = entryLabel;
    this.exitDate = exitDate;
    this.exitLabel = exitLabel;
    this.okButton = okButton;
    this.separator = separator;
    this.toolbar = toolbar;
    this.visitTitleEdit = visitTitleEdit;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVisitDataBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout parameters from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVisitDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root's layout attributes become parameters for that parent type,
    // while attaching is left to addView below; attachToParent set to true therefore needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_visit_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Attaching happens before binding, so if bind throws, the root has already been added to the
    // parent.
    return bind(root);
  }

  @NonNull
  public static ActivityVisitDataBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each id is stored before its search, so a break leaves id holding the view that was not
    // found; if calendar and dates_container are found but duration_label is not, the block exits
    // at the third check and the later checks never run.
    missingId: {
      id = R.id.calendar;
      DayPickerView calendar = ViewBindings.findChildViewById(rootView, id);
      if (calendar == null) {
        break missingId;
      }

      id = R.id.dates_container;
      LinearLayout datesContainer = ViewBindings.findChildViewById(rootView, id);
      if (datesContainer == null) {
        break missingId;
      }

      id = R.id.duration_label;
      TextView durationLabel = ViewBindings.findChildViewById(rootView, id);
      if (durationLabel == null) {
        break missingId;
      }

      id = R.id.duration_value;
      TextView durationValue = ViewBindings.findChildViewById(rootView, id);
      if (durationValue == null) {
        break missingId;
      }

      id = R.id.entry_date;
      TextView entryDate = ViewBindings.findChildViewById(rootView, id);
      if (entryDate == null) {
        break missingId;
      }

      id = R.id.entry_label;
      TextView entryLabel = ViewBindings.findChildViewById(rootView, id);
      if (entryLabel == null) {
        break missingId;
      }

      id = R.id.exit_date;
      TextView exitDate = ViewBindings.findChildViewById(rootView, id);
      if (exitDate == null) {
        break missingId;
      }

      id = R.id.exit_label;
      TextView exitLabel = ViewBindings.findChildViewById(rootView, id);
      if (exitLabel == null) {
        break missingId;
      }

      id = R.id.ok_button;
      Button okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.visit_title_edit;
      AppCompatEditText visitTitleEdit = ViewBindings.findChildViewById(rootView, id);
      if (visitTitleEdit == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeeded; the cast throws ClassCastException if the
      // root is not a RelativeLayout.
      return new ActivityVisitDataBinding((RelativeLayout) rootView, calendar, datesContainer,
          durationLabel, durationValue, entryDate, entryLabel, exitDate, exitLabel, okButton,
          separator, toolbar, visitTitleEdit);
    }
    // getResourceName gives the full package:type/name form, so the message reads like "Missing
    // required view with ID: com.talrario:id/duration_label" rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
