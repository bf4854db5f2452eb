/*
 * Binds the tutorial_dialog layout, a RelativeLayout holding a Button, an OverlayWithHoleImageView
 * and a TextView, to typed fields. The inflate overloads inflate the layout and then call bind.
 * bind finds the three children by ID and throws a NullPointerException naming the first one it
 * cannot find.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talrario.R;
import com.talrario.ui.view.OverlayWithHoleImageView;

public final class TutorialDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnGotIt;

  @NonNull
  public final OverlayWithHoleImageView focusArea;

  @NonNull
  public final TextView tutorialMessage;

  private TutorialDialogBinding(@NonNull RelativeLayout rootView, @NonNull Button btnGotIt,
      @NonNull OverlayWithHoleImageView focusArea, @NonNull TextView tutorialMessage) {
    this.rootView = rootView;
    this.btnGotIt = btnGotIt;
    this.focusArea = focusArea;
    this.tutorialMessage = tutorialMessage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TutorialDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TutorialDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the layout's own root; a parent, if given, still
    // supplies layout parameters, and attaching happens on the next lines.
    View root = inflater.inflate(R.layout.tutorial_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TutorialDialogBinding bind(@NonNull View rootView) {
    int id;
    // On a missing view, break leaves id set to that view's ID; btn_got_it is checked first, so a
    // tree lacking all three views reports btn_got_it.
    missingId: {
      id = R.id.btn_got_it;
      Button btnGotIt = ViewBindings.findChildViewById(rootView, id);
      if (btnGotIt == null) {
        break missingId;
      }

      id = R.id.focus_area;
      OverlayWithHoleImageView focusArea = ViewBindings.findChildViewById(rootView, id);
      if (focusArea == null) {
        break missingId;
      }

      id = R.id.tutorial_message;
      TextView tutorialMessage = ViewBindings.findChildViewById(rootView, id);
      if (tutorialMessage == null) {
        break missingId;
      }

      // The cast assumes a RelativeLayout at the top of the bound tree.
      return new TutorialDialogBinding((RelativeLayout) rootView, btnGotIt, focusArea,
          tutorialMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
