/*
 * Binds the exit_stamp layout, a constraint layout with an exit date text and two images, a stamp
 * flag and a stamp indicator. inflate builds the tree and bind fetches the three children in a
 * fixed order, throwing a NullPointerException that names the first one absent.
 */
package com.talrario.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talrario.R;

public final class ExitStampBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView exitDate;

  /**
   * Uses the same stampFlag and stampIndicator ids as the entry stamp binding, so both look up
   * these images with identical R.id values, each within its own root.
   */
  @NonNull
  public final ImageView stampFlag;

  @NonNull
  public final ImageView stampIndicator;

  private ExitStampBinding(@NonNull ConstraintLayout rootView, @NonNull TextView exitDate,
      @NonNull ImageView stampFlag, @NonNull ImageView stampIndicator) {
    this.rootView = rootView;
    this.exitDate = exitDate;
    this.stampFlag = stampFlag;
    this.stampIndicator = stampIndicator;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExitStampBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExitStampBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent gives the root matching layout parameters while leaving
    // attachment to the addView call below.
    View root = inflater.inflate(R.layout.exit_stamp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExitStampBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A missing exitDate stops the search at once; id is then R.id.exitDate and neither image is
    // looked up.
    missingId: {
      id = R.id.exitDate;
      TextView exitDate = ViewBindings.findChildViewById(rootView, id);
      if (exitDate == null) {
        break missingId;
      }

      id = R.id.stampFlag;
      ImageView stampFlag = ViewBindings.findChildViewById(rootView, id);
      if (stampFlag == null) {
        break missingId;
      }

      id = R.id.stampIndicator;
      ImageView stampIndicator = ViewBindings.findChildViewById(rootView, id);
      if (stampIndicator == null) {
        break missingId;
      }

      return new ExitStampBinding((ConstraintLayout) rootView, exitDate, stampFlag, stampIndicator);
    }
    // Reached only through a break, so id is the first id that had no matching view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
