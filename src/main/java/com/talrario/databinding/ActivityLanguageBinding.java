/*
 * Binds the views of R.layout.activity_language to typed fields. Both inflate overloads create the
 * layout and pass its root to bind. bind finds the four required children by id and builds the
 * binding only when all of them are present; otherwise it throws a NullPointerException naming the
 * first missing id.
 */
package com.talrario.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talrario.R;

/**
 * Holds the views of activity_language that LanguageActivity uses. The toolbar's id is camelCase
 * in the layout, so its field keeps that name.
 */
public final class ActivityLanguageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView appLanguageLabel;

  @NonNull
  public final Toolbar languageToolbar;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final TextView selectedLanguage;

  private ActivityLanguageBinding(@NonNull LinearLayout rootView,
      @NonNull TextView appLanguageLabel, @NonNull Toolbar languageToolbar,
      @NonNull RecyclerView list, @NonNull TextView selectedLanguage) {
    this.rootView = rootView;
    this.appLanguageLabel = appLanguageLabel;
    this.languageToolbar = languageToolbar;
    this.list = list;
    this.selectedLanguage = selectedLanguage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLanguageBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is not attached and gets no layout params generated by a parent.
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null when attachToParent is true, because addView is called on it directly.
   */
  @NonNull
  public static ActivityLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with false so that it only supplies layout params. Attaching is done
    // below, so bind gets the inflated root rather than the parent.
    View root = inflater.inflate(R.layout.activity_language, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLanguageBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so a break leaves id naming the missing view.
    // Lookups run in alphabetical order of field name, which decides which view is reported when
    // several are missing.
    missingId: {
      id = R.id.app_language_label;
      TextView appLanguageLabel = ViewBindings.findChildViewById(rootView, id);
      if (appLanguageLabel == null) {
        break missingId;
      }

      id = R.id.languageToolbar;
      Toolbar languageToolbar = ViewBindings.findChildViewById(rootView, id);
      if (languageToolbar == null) {
        break missingId;
      }

      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.selected_language;
      TextView selectedLanguage = ViewBindings.findChildViewById(rootView, id);
      if (selectedLanguage == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new ActivityLanguageBinding((LinearLayout) rootView, appLanguageLabel,
          languageToolbar, list, selectedLanguage);
    }
    // getResourceName gives the package:type/entry form; e.g. a missing list yields "Missing
    // required view with ID: com.talrario:id/list".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
