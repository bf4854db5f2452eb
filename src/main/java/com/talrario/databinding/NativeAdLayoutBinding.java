/*
 * Holds typed references to the views of the native_ad_layout layout, so callers can fill in an
 * ad's title, text, images, price, rating, store, advertiser and call-to-action button without
 * repeated lookups. Either inflate method creates the layout and passes its root to bind. bind
 * looks up each required child by id and builds the instance. Callers that already have the view
 * hierarchy can call bind directly. The constructor is private and only bind calls it, so every
 * instance holds a non-null view in each field.
 */
package com.talrario.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talrario.R;

public final class NativeAdLayoutBinding implements ViewBinding {
  /**
   * Layout root that getRoot returns. bind sets this and nativeOuterView to the same
   * RelativeLayout object.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView mmDisclaimer;

  @NonNull
  public final TextView nativeAdvertiser;

  @NonNull
  public final Button nativeCta;

  @NonNull
  public final ImageView nativeIconImage;

  @NonNull
  public final ImageView nativeMainImage;

  @NonNull
  public final RelativeLayout nativeOuterView;

  @NonNull
  public final TextView nativePrice;

  @NonNull
  public final ImageView nativePrivacyInformationIconImage;

  @NonNull
  public final TextView nativeStarRating;

  @NonNull
  public final TextView nativeStore;

  @NonNull
  public final TextView nativeText;

  @NonNull
  public final TextView nativeTitle;

  private NativeAdLayoutBinding(@NonNull RelativeLayout rootView, @NonNull TextView mmDisclaimer,
      @NonNull TextView nativeAdvertiser, @NonNull Button nativeCta,
      @NonNull ImageView nativeIconImage, @NonNull ImageView nativeMainImage,
      @NonNull RelativeLayout nativeOuterView, @NonNull TextView nativePrice,
      @NonNull ImageView nativePrivacyInformationIconImage, @NonNull TextView nativeStarRating,
      @NonNull TextView nativeStore, @NonNull TextView nativeText, @NonNull TextView nativeTitle) {
    this.rootView = rootView;
    this.mmDisclaimer = mmDisclaimer;
    this.nativeAdvertiser = nativeAdvertiser;
    this.nativeCta = nativeCta;
    this.nativeIconImage = nativeIconImage;
    this.nativeMainImage = nativeMainImage;
    this.nativeOuterView = nativeOuterView;
    this.nativePrice = nativePrice;
    this.nativePrivacyInformationIconImage = nativePrivacyInformationIconImage;
    this.nativeStarRating = nativeStarRating;
    this.nativeStore = nativeStore;
    this.nativeText = nativeText;
    this.nativeTitle = nativeTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NativeAdLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root gets no layout params from a
    // container. Use the three-argument form when the view will sit in a known parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NativeAdLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout params for the root. attachToRoot is
    // false, so the call returns the layout's own root rather than the parent, and attaching is
    // done by hand below.
    View root = inflater.inflate(R.layout.native_ad_layout, parent, false);
    // A true attachToParent needs a non-null parent, because addView is then called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NativeAdLayoutBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so when a lookup fails and control breaks out of the block, id
    // still holds the missing view's id. For example, if mmDisclaimer and native_advertiser are
    // found but native_cta is not, the break leaves id equal to R.id.native_cta and the exception
    // names that resource.
    int id;
    missingId: {
      id = R.id.mmDisclaimer;
      TextView mmDisclaimer = ViewBindings.findChildViewById(rootView, id);
      if (mmDisclaimer == null) {
        break missingId;
      }

      id = R.id.native_advertiser;
      TextView nativeAdvertiser = ViewBindings.findChildViewById(rootView, id);
      if (nativeAdvertiser == null) {
        break missingId;
      }

      id = R.id.native_cta;
      // The generic lookup result is assigned straight to Button. A view with this id but of an
      // unrelated class fails with ClassCastException rather than with the missing-view error.
      Button nativeCta = ViewBindings.findChildViewById(rootView, id);
      if (nativeCta == null) {
        break missingId;
      }

      id = R.id.native_icon_image;
      ImageView nativeIconImage = ViewBindings.findChildViewById(rootView, id);
      if (nativeIconImage == null) {
        break missingId;
      }

      id = R.id.native_main_image;
      ImageView nativeMainImage = ViewBindings.findChildViewById(rootView, id);
      if (nativeMainImage == null) {
        break missingId;
      }

      // The outer view is the root itself, so it is cast rather than looked up. A root that is not
      // a RelativeLayout fails here with ClassCastException instead of the missing-view error.
      RelativeLayout nativeOuterView = (RelativeLayout) rootView;

      id = R.id.native_price;
      TextView nativePrice = ViewBindings.findChildViewById(rootView, id);
      if (nativePrice == null) {
        break missingId;
      }

      id = R.id.native_privacy_information_icon_image;
      ImageView nativePrivacyInformationIconImage = ViewBindings.findChildViewById(rootView, id);
      if (nativePrivacyInformationIconImage == null) {
        break missingId;
      }

      id = R.id.native_star_rating;
      TextView nativeStarRating = ViewBindings.findChildViewById(rootView, id);
      if (nativeStarRating == null) {
        break missingId;
      }

      id = R.id.native_store;
      TextView nativeStore = ViewBindings.findChildViewById(rootView, id);
      if (nativeStore == null) {
        break missingId;
      }

      id = R.id.native_text;
      TextView nativeText = ViewBindings.findChildViewById(rootView, id);
      if (nativeText == null) {
        break missingId;
      }

      id = R.id.native_title;
      TextView nativeTitle = ViewBindings.findChildViewById(rootView, id);
      if (nativeTitle == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeeded.
      return new NativeAdLayoutBinding((RelativeLayout) rootView, mmDisclaimer, nativeAdvertiser,
          nativeCta, nativeIconImage, nativeMainImage, nativeOuterView, nativePrice,
          nativePrivacyInformationIconImage, nativeStarRating, nativeStore, nativeText, nativeTitle);
    }
    // The numeric id is turned into its resource name so the message identifies the layout entry.
    // The lookups run in a fixed order, so only the first missing view is reported even if several
    // are absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
