/*
 * Binds the popup_recharge_event_tooltip layout: a FrameLayout root containing a LinearLayout
 * content area, an arrow image and two text views for a recharge condition and date. inflate
 * builds the layout and passes its root to bind. bind finds the four children by id in a fixed
 * order and constructs the instance. If a child is not found, it throws a NullPointerException
 * naming the first missing id.
 */
package com.talrario.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talrario.R;

public final class PopupRechargeEventTooltipBinding implements ViewBinding {
  /**
   * Outer FrameLayout returned by getRoot. The content field is a separate view found by its own
   * id.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final ImageView sortPopupArrow;

  @NonNull
  public final TextView tooltipRechargeCondition;

  @NonNull
  public final TextView tooltipRechargeDate;

  private PopupRechargeEventTooltipBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout content, @NonNull ImageView sortPopupArrow,
      @NonNull TextView tooltipRechargeCondition, @NonNull TextView tooltipRechargeDate) {
    this.rootView = rootView;
    this.content = content;
    this.sortPopupArrow = sortPopupArrow;
    this.tooltipRechargeCondition = tooltipRechargeCondition;
    this.tooltipRechargeDate = tooltipRechargeDate;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupRechargeEventTooltipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupRechargeEventTooltipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent with attachToRoot false gives the root layout params from that
    // parent while returning the root itself. A true attachToParent requires a non-null parent for
    // addView.
    View root = inflater.inflate(R.layout.popup_recharge_event_tooltip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupRechargeEventTooltipBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.content;
      // Typed as LinearLayout, so a view with this id of another class fails with
      // ClassCastException instead of the missing-view error.
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.sort_popup_arrow;
      ImageView sortPopupArrow = ViewBindings.findChildViewById(rootView, id);
      if (sortPopupArrow == null) {
        break missingId;
      }

      id = R.id.tooltip_recharge_condition;
      TextView tooltipRechargeCondition = ViewBindings.findChildViewById(rootView, id);
      if (tooltipRechargeCondition == null) {
        break missingId;
      }

      id = R.id.tooltip_recharge_date;
      TextView tooltipRechargeDate = ViewBindings.findChildViewById(rootView, id);
      if (tooltipRechargeDate == null) {
        break missingId;
      }

      // The root cast needs the layout root to be a FrameLayout.
      return new PopupRechargeEventTooltipBinding((FrameLayout) rootView, content, sortPopupArrow,
          tooltipRechargeCondition, tooltipRechargeDate);
    }
    // id holds the failed lookup. For example, with content and the arrow present but
    // tooltip_recharge_condition absent, the message names tooltip_recharge_condition and the date
    // view is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
