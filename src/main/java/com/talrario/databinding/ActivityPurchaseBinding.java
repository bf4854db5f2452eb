/*
 * Binds the six required views of R.layout.activity_purchase (a toolbar, one button and four text
 * views) to typed fields. inflate creates the layout and hands its root to bind; bind can also be
 * called alone on a view already inflated from this layout. Each child is looked up by id under
 * the root, and the binding is built only when every lookup succeeds; otherwise a
 * NullPointerException names the first missing id.
 */
package com.talrario.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talrario.R;

/**
 * Holds the views of activity_purchase that PurchaseActivity uses.
 */
public final class ActivityPurchaseBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts its argument to LinearLayout, so any other root type throws
   * ClassCastException once all children have been found.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnSubAction;

  @NonNull
  public final Toolbar purchaseToolbar;

  @NonNull
  public final TextView txtSubFineprint;

  @NonNull
  public final TextView txtSubMessage;

  @NonNull
  public final TextView txtSubPromo;

  @NonNull
  public final TextView txtSubStatus;

  private ActivityPurchaseBinding(@NonNull LinearLayout rootView, @NonNull Button btnSubAction,
      @NonNull Toolbar purchaseToolbar, @NonNull TextView txtSubFineprint,
      @NonNull TextView txtSubMessage, @NonNull TextView txtSubPromo,
      @NonNull TextView txtSubStatus) {
    this.rootView = rootView;
    this.btnSubAction = btnSubAction;
    this.purchaseToolbar = purchaseToolbar;
    this.txtSubFineprint = txtSubFineprint;
    this.txtSubMessage = txtSubMessage;
    this.txtSubPromo = txtSubPromo;
    this.txtSubStatus = txtSubStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPurchaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null when attachToParent is true, because addView is called on it directly.
   */
  @NonNull
  public static ActivityPurchaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching gives the root its layout params while
    // keeping the returned view the root itself, which bind needs.
    View root = inflater.inflate(R.layout.activity_purchase, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPurchaseBinding bind(@NonNull View rootView) {
    int id;
    // A break from this labelled block skips the constructor and lands on the throw below, with id
    // still holding the id just looked up. The lookup order is alphabetical by field name.
    missingId: {
      id = R.id.btn_sub_action;
      Button btnSubAction = ViewBindings.findChildViewById(rootView, id);
      if (btnSubAction == null) {
        break missingId;
      }

      id = R.id.purchase_toolbar;
      Toolbar purchaseToolbar = ViewBindings.findChildViewById(rootView, id);
      if (purchaseToolbar == null) {
        break missingId;
      }

      id = R.id.txt_sub_fineprint;
      TextView txtSubFineprint = ViewBindings.findChildViewById(rootView, id);
      if (txtSubFineprint == null) {
        break missingId;
      }

      id = R.id.txt_sub_message;
      TextView txtSubMessage = ViewBindings.findChildViewById(rootView, id);
      if (txtSubMessage == null) {
        break missingId;
      }

      id = R.id.txt_sub_promo;
      TextView txtSubPromo = ViewBindings.findChildViewById(rootView, id);
      if (txtSubPromo == null) {
        break missingId;
      }

      id = R.id.txt_sub_status;
      TextView txtSubStatus = ViewBindings.findChildViewById(rootView, id);
      if (txtSubStatus == null) {
        break missingId;
      }

      return new ActivityPurchaseBinding((LinearLayout) rootView, btnSubAction, purchaseToolbar,
          txtSubFineprint, txtSubMessage, txtSubPromo, txtSubStatus);
    }
    // E.g. if txt_sub_promo is absent, the first three lookups pass and the message ends in
    // com.talrario:id/txt_sub_promo.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
