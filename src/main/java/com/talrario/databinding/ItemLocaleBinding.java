/*
 * Binds the item_locale layout, a linear layout whose root is itself the language item, holding a
 * language icon and a language text. bind looks up the two children and takes the root as
 * languageItem, so that field and getRoot return the same object.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talrario.R;

public final class ItemLocaleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView languageIcon;

  /**
   * Refers to the root view itself, not to a child.
   */
  @NonNull
  public final LinearLayout languageItem;

  @NonNull
  public final TextView languageText;

  private ItemLocaleBinding(@NonNull LinearLayout rootView, @NonNull ImageView languageIcon,
      @NonNull LinearLayout languageItem, @NonNull TextView languageText) {
    this.rootView = rootView;
    this.languageIcon = languageIcon;
    this.languageItem = languageItem;
    this.languageText = languageText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLocaleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLocaleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives the root its layout parameters; addView below attaches it only when asked.
    View root = inflater.inflate(R.layout.item_locale, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLocaleBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.language_icon;
      ImageView languageIcon = ViewBindings.findChildViewById(rootView, id);
      if (languageIcon == null) {
        break missingId;
      }

      // languageItem is the root, so it is taken by cast rather than searched for and id is not
      // updated here; a later failure therefore reports language_text.
      LinearLayout languageItem = (LinearLayout) rootView;

      id = R.id.language_text;
      TextView languageText = ViewBindings.findChildViewById(rootView, id);
      if (languageText == null) {
        break missingId;
      }

      return new ItemLocaleBinding((LinearLayout) rootView, languageIcon, languageItem,
          languageText);
    }
    // id holds either R.id.language_icon or R.id.language_text, the only two lookups that can
    // fail.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
