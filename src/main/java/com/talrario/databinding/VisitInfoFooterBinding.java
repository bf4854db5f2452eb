/*
 * Maps the visit_info_footer layout onto final fields: a LinearLayout root and four TextViews
 * whose IDs begin with calculation_period. Callers either inflate through inflate, optionally
 * attaching the result to a parent, or pass an existing tree to bind. bind finds each TextView by
 * ID in a fixed order. On the first absent one it throws a NullPointerException carrying that ID's
 * resource name, so it never returns a partly filled binding.
 */
package com.talrario.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talrario.R;

public final class VisitInfoFooterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView calculationPeriodOverstayTv;

  @NonNull
  public final TextView calculationPeriodRemainingDaysTv;

  @NonNull
  public final TextView calculationPeriodStartTv;

  @NonNull
  public final TextView calculationPeriodUsedDaysTv;

  private VisitInfoFooterBinding(@NonNull LinearLayout rootView,
      @NonNull TextView calculationPeriodOverstayTv,
      @NonNull TextView calculationPeriodRemainingDaysTv,
      @NonNull TextView calculationPeriodStartTv, @NonNull TextView calculationPeriodUsedDaysTv) {
    this.rootView = rootView;
    this.calculationPeriodOverstayTv = calculationPeriodOverstayTv;
    this.calculationPeriodRemainingDaysTv = calculationPeriodRemainingDaysTv;
    this.calculationPeriodStartTv = calculationPeriodStartTv;
    this.calculationPeriodUsedDaysTv = calculationPeriodUsedDaysTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VisitInfoFooterBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflated root takes no layout parameters from a parent and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VisitInfoFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the LinearLayout itself, which bind must
    // receive; with true it would return the parent.
    View root = inflater.inflate(R.layout.visit_info_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VisitInfoFooterBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block gives one exit for all four failures: each check breaks with id naming
    // the view it just looked up.
    missingId: {
      id = R.id.calculation_period_overstay_tv;
      TextView calculationPeriodOverstayTv = ViewBindings.findChildViewById(rootView, id);
      if (calculationPeriodOverstayTv == null) {
        break missingId;
      }

      id = R.id.calculation_period_remaining_days_tv;
      TextView calculationPeriodRemainingDaysTv = ViewBindings.findChildViewById(rootView, id);
      if (calculationPeriodRemainingDaysTv == null) {
        break missingId;
      }

      id = R.id.calculation_period_start_tv;
      TextView calculationPeriodStartTv = ViewBindings.findChildViewById(rootView, id);
      if (calculationPeriodStartTv == null) {
        break missingId;
      }

      id = R.id.calculation_period_used_days_tv;
      TextView calculationPeriodUsedDaysTv = ViewBindings.findChildViewById(rootView, id);
      if (calculationPeriodUsedDaysTv == null) {
        break missingId;
      }

      // The cast is unchecked: a root of any other type throws ClassCastException after all
      // lookups succeed.
      return new VisitInfoFooterBinding((LinearLayout) rootView, calculationPeriodOverstayTv,
          calculationPeriodRemainingDaysTv, calculationPeriodStartTv, calculationPeriodUsedDaysTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
