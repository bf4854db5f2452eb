/*
 * Gives typed access to the views of the dashboard layout. These are a ProgressCircleView, texts
 * for the authorized days, a days label and an explanation, and a control date row with an image
 * and a text. inflate creates the tree from the layout and passes it to bind. bind finds all seven
 * child views in a fixed order and throws, naming the first one that is absent. The resulting
 * object holds only references and does no work of its own.
 */
package com.talrario.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talrario.R;
import com.talrario.ui.view.ProgressCircleView;

public final class DashboardBinding implements ViewBinding {
  /**
   * Same object that getRoot returns; its ConstraintLayout type is fixed by the cast in bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView authorizedDays;

  /**
   * Row for the control date; controlDateImage and controlDateText are looked up from the root as
   * well, not from this row.
   */
  @NonNull
  public final LinearLayout controlDate;

  @NonNull
  public final ImageView controlDateImage;

  @NonNull
  public final TextView controlDateText;

  @NonNull
  public final TextView daysLabel;

  @NonNull
  public final TextView explanationLabel;

  @NonNull
  public final ProgressCircleView horseshoe;

  private DashboardBinding(@NonNull ConstraintLayout rootView, @NonNull TextView authorizedDays,
      @NonNull LinearLayout controlDate, @NonNull ImageView controlDateImage,
      @NonNull TextView controlDateText, @NonNull TextView daysLabel,
      @NonNull TextView explanationLabel, @NonNull ProgressCircleView horseshoe) {
    this.rootView = rootView;
    this.authorizedDays = authorizedDays;
    this.controlDate = controlDate;
    this.controlDateImage = controlDateImage;
    this.controlDateText = controlDateText;
    this.daysLabel = daysLabel;
    this.explanationLabel = explanationLabel;
    this.horseshoe = horseshoe;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DashboardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that, when attachToParent is true, the addView below is the only
    // attachment; the parent still supplies layout parameters.
    View root = inflater.inflate(R.layout.dashboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DashboardBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The order of the lookups decides which id is reported: if authorized_days exists but
    // control_date and horseshoe are both absent, the break happens at control_date and only that
    // name appears in the message.
    missingId: {
      id = R.id.authorized_days;
      TextView authorizedDays = ViewBindings.findChildViewById(rootView, id);
      if (authorizedDays == null) {
        break missingId;
      }

      id = R.id.control_date;
      LinearLayout controlDate = ViewBindings.findChildViewById(rootView, id);
      if (controlDate == null) {
        break missingId;
      }

      id = R.id.control_date_image;
      ImageView controlDateImage = ViewBindings.findChildViewById(rootView, id);
      if (controlDateImage == null) {
        break missingId;
      }

      id = R.id.control_date_text;
      TextView controlDateText = ViewBindings.findChildViewById(rootView, id);
      if (controlDateText == null) {
        break missingId;
      }

      id = R.id.days_label;
      TextView daysLabel = ViewBindings.findChildViewById(rootView, id);
      if (daysLabel == null) {
        break missingId;
      }

      id = R.id.explanation_label;
      TextView explanationLabel = ViewBindings.findChildViewById(rootView, id);
      if (explanationLabel == null) {
        break missingId;
      }

      id = R.id.horseshoe;
      ProgressCircleView horseshoe = ViewBindings.findChildViewById(rootView, id);
      if (horseshoe == null) {
        break missingId;
      }

      // All seven views were found; the root must be a ConstraintLayout or the cast throws.
      return new DashboardBinding((ConstraintLayout) rootView, authorizedDays, controlDate,
          controlDateImage, controlDateText, daysLabel, explanationLabel, horseshoe);
    }
    // id still holds the value assigned just before the failed lookup, which is why every
    // assignment comes before its search.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
