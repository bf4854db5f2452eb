/*
 * Gives typed access to the six views of the recharge_event_row layout under its RelativeLayout
 * root. Both inflate overloads inflate the layout and then call bind, and bind can also be called
 * on its own for a tree that is already inflated. bind looks up each child by ID in a fixed order
 * and throws on the first one that is absent, so a binding is built only when all six views exist.
 */
package com.talrario.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talrario.R;

public final class RechargeEventRowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout infoMessage;

  @NonNull
  public final TextView plannedRechargeDate;

  @NonNull
  public final LinearLayout plannedRechargeDateContainer;

  @NonNull
  public final ImageView plannedRechargeDateHint;

  @NonNull
  public final TextView rechargeMessage;

  @NonNull
  public final TextView totalMessage;

  private RechargeEventRowBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout infoMessage, @NonNull TextView plannedRechargeDate,
      @NonNull LinearLayout plannedRechargeDateContainer,
      @NonNull ImageView plannedRechargeDateHint, @NonNull TextView rechargeMessage,
      @NonNull TextView totalMessage) {
    this.rootView = rootView;
    this.infoMessage = infoMessage;
    this.plannedRechargeDate = plannedRechargeDate;
    this.plannedRechargeDateContainer = plannedRechargeDateContainer;
    this.plannedRechargeDateHint = plannedRechargeDateHint;
    this.rechargeMessage = rechargeMessage;
    this.totalMessage = totalMessage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RechargeEventRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RechargeEventRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when a parent is given, so the parent only supplies layout
    // parameters and the returned view is the layout's own root, which bind needs; with true the
    // inflater would return the parent instead.
    View root = inflater.inflate(R.layout.recharge_event_row, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, and a null parent then throws a
      // NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RechargeEventRowBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its ID in id, so a break leaves id holding the ID of the first
    // missing view for the error below.
    missingId: {
      id = R.id.info_message;
      LinearLayout infoMessage = ViewBindings.findChildViewById(rootView, id);
      if (infoMessage == null) {
        break missingId;
      }

      id = R.id.planned_recharge_date;
      TextView plannedRechargeDate = ViewBindings.findChildViewById(rootView, id);
      if (plannedRechargeDate == null) {
        break missingId;
      }

      id = R.id.planned_recharge_date_container;
      LinearLayout plannedRechargeDateContainer = ViewBindings.findChildViewById(rootView, id);
      if (plannedRechargeDateContainer == null) {
        break missingId;
      }

      id = R.id.planned_recharge_date_hint;
      ImageView plannedRechargeDateHint = ViewBindings.findChildViewById(rootView, id);
      if (plannedRechargeDateHint == null) {
        break missingId;
      }

      id = R.id.recharge_message;
      TextView rechargeMessage = ViewBindings.findChildViewById(rootView, id);
      if (rechargeMessage == null) {
        break missingId;
      }

      id = R.id.total_message;
      TextView totalMessage = ViewBindings.findChildViewById(rootView, id);
      if (totalMessage == null) {
        break missingId;
      }

      // The cast is unchecked: a root that is not a RelativeLayout throws ClassCastException even
      // after all six children were found.
      return new RechargeEventRowBinding((RelativeLayout) rootView, infoMessage,
          plannedRechargeDate, plannedRechargeDateContainer, plannedRechargeDateHint,
          rechargeMessage, totalMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Example: if planned_recharge_date is absent, id holds R.id.planned_recharge_date and the
    // message ends with its resource name in package:id/name form.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
