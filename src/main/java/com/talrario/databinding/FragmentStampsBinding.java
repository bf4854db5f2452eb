/*
 * Binds the fragment_stamps layout, a constraint layout with a RecyclerView, a trips header text
 * and an empty placeholder text. inflate creates the tree and passes it to bind, which looks up
 * the three children in order and throws a NullPointerException naming the first one not found.
 * The binding only stores the views it found and adds no behavior.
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

public final class FragmentStampsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Looked up by R.id.empty_placeholder, the same id the planner binding uses, so each binding
   * finds it only within its own root.
   */
  @NonNull
  public final TextView emptyPlaceholder;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final TextView tripsHeader;

  private FragmentStampsBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView emptyPlaceholder, @NonNull RecyclerView recycler,
      @NonNull TextView tripsHeader) {
    this.rootView = rootView;
    this.emptyPlaceholder = emptyPlaceholder;
    this.recycler = recycler;
    this.tripsHeader = tripsHeader;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStampsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStampsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against the parent for layout parameters, then attached only by addView, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_stamps, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStampsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // If recycler is absent, id is R.id.recycler at the break and trips_header is never searched.
    missingId: {
      id = R.id.empty_placeholder;
      TextView emptyPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (emptyPlaceholder == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.trips_header;
      TextView tripsHeader = ViewBindings.findChildViewById(rootView, id);
      if (tripsHeader == null) {
        break missingId;
      }

      return new FragmentStampsBinding((ConstraintLayout) rootView, emptyPlaceholder, recycler,
          tripsHeader);
    }
    // Resolves the stored id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
