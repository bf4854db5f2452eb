/*
 * Binds the fragment_planner layout, a constraint layout holding a RecyclerView, a summary text
 * and a placeholder text. The inflate overloads build the tree, optionally add it to a parent, and
 * pass it to bind. bind finds the three children in order and throws, naming the first absent id,
 * if any is missing. The fields are final, so the binding describes one tree for its whole life.
 */
package com.talrario.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talrario.R;

public final class FragmentPlannerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView emptyPlaceholder;

  @NonNull
  public final TextView plannerSummary;

  @NonNull
  public final RecyclerView plannerView;

  private FragmentPlannerBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView emptyPlaceholder, @NonNull TextView plannerSummary,
      @NonNull RecyclerView plannerView) {
    this.rootView = rootView;
    this.emptyPlaceholder = emptyPlaceholder;
    this.plannerSummary = plannerSummary;
    this.plannerView = plannerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPlannerBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no layout parameters from a container and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPlannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false here and addView below does the attaching, so attachToParent set to
    // true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_planner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPlannerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // With empty_placeholder present and planner_summary absent, id is R.id.planner_summary when
    // the break runs and planner_view is never searched.
    missingId: {
      id = R.id.empty_placeholder;
      TextView emptyPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (emptyPlaceholder == null) {
        break missingId;
      }

      id = R.id.planner_summary;
      TextView plannerSummary = ViewBindings.findChildViewById(rootView, id);
      if (plannerSummary == null) {
        break missingId;
      }

      id = R.id.planner_view;
      RecyclerView plannerView = ViewBindings.findChildViewById(rootView, id);
      if (plannerView == null) {
        break missingId;
      }

      // All three children exist; the root is cast to ConstraintLayout, which throws for any other
      // root type.
      return new FragmentPlannerBinding((ConstraintLayout) rootView, emptyPlaceholder,
          plannerSummary, plannerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
