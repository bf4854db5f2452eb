/*
 * Holds typed references to the views of navigation_menu_list. These are three switches with
 * matching icons and titles for autobackup, autostamps and future visits, plus the backup account,
 * info, language and subscription texts, two constraint barriers and a separator, all under a
 * NestedScrollView root. Besides the usual inflate entry points, NavigationMenuBinding calls bind
 * on its included copy of this layout. The same id checks therefore run whether the list is
 * inflated alone or inside the menu.
 */
package com.talrario.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.Barrier;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talrario.R;

public final class NavigationMenuListBinding implements ViewBinding {
  /**
   * Scrolling root that getRoot returns. bind casts the view it is given to this type.
   */
  @NonNull
  private final NestedScrollView rootView;

  /**
   * Barriers are ConstraintLayout helpers. They are bound like any other view and must be present
   * in the layout, or bind fails.
   */
  @NonNull
  public final Barrier accountBarrier;

  @NonNull
  public final ImageView autobackupIcon;

  /**
   * The switches are exposed directly. This binding only finds them and sets no listeners or
   * checked state, so callers must do that.
   */
  @NonNull
  public final SwitchCompat autobackupSwitch;

  @NonNull
  public final TextView autobackupTitle;

  @NonNull
  public final SwitchCompat autostampsSwitch;

  @NonNull
  public final TextView autostampsTitle;

  @NonNull
  public final ImageView autostamsIcon;

  @NonNull
  public final Barrier barrier;

  @NonNull
  public final TextView bkpAccount;

  @NonNull
  public final ImageView futureVisitsIcon;

  @NonNull
  public final SwitchCompat futureVisitsSwitch;

  @NonNull
  public final TextView futureVisitsTitle;

  @NonNull
  public final TextView infoTitle;

  @NonNull
  public final TextView languageText;

  /**
   * Held as a plain View, so any widget with this id satisfies the lookup and no narrower cast
   * happens.
   */
  @NonNull
  public final View separator;

  @NonNull
  public final TextView vipSubscriptionTitle;

  private NavigationMenuListBinding(@NonNull NestedScrollView rootView,
      @NonNull Barrier accountBarrier, @NonNull ImageView autobackupIcon,
      @NonNull SwitchCompat autobackupSwitch, @NonNull TextView autobackupTitle,
      @NonNull SwitchCompat autostampsSwitch, @NonNull TextView autostampsTitle,
      @NonNull ImageView autostamsIcon, @NonNull Barrier barrier, @NonNull TextView bkpAccount,
      @NonNull ImageView futureVisitsIcon, @NonNull SwitchCompat futureVisitsSwitch,
      @NonNull TextView futureVisitsTitle, @NonNull TextView infoTitle,
      @NonNull TextView languageText, @NonNull View separator,
      @NonNull TextView vipSubscriptionTitle) {
    this.rootView = rootView;
    this.accountBarrier = accountBarrier;
    this.autobackupIcon = autobackupIcon;
    this.autobackupSwitch = autobackupSwitch;
    this.autobackupTitle = autobackupTitle;
    this.autostampsSwitch = autostampsSwitch;
    this.autostampsTitle = autostampsTitle;
    this.autostamsIcon = autostamsIcon;
    this.barrier = barrier;
    this.bkpAccount = bkpAccount;
    this.futureVisitsIcon = futureVisitsIcon;
    this.futureVisitsSwitch = futureVisitsSwitch;
    this.futureVisitsTitle = futureVisitsTitle;
    this.infoTitle = infoTitle;
    this.languageText = languageText;
    this.separator = separator;
    this.vipSubscriptionTitle = vipSubscriptionTitle;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static NavigationMenuListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NavigationMenuListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the root itself is returned. With attachToParent true the parent
    // must be non-null, because addView is called on it.
    View root = inflater.inflate(R.layout.navigation_menu_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NavigationMenuListBinding bind(@NonNull View rootView) {
    // Each lookup assigns id first, so a break leaves id at the failed entry. For example, if the
    // first seven views exist but R.id.barrier is absent, id equals R.id.barrier at the break and
    // the lookups from bkp_account onward never run.
    int id;
    missingId: {
      id = R.id.account_barrier;
      Barrier accountBarrier = ViewBindings.findChildViewById(rootView, id);
      if (accountBarrier == null) {
        break missingId;
      }

      id = R.id.autobackup_icon;
      ImageView autobackupIcon = ViewBindings.findChildViewById(rootView, id);
      if (autobackupIcon == null) {
        break missingId;
      }

      id = R.id.autobackup_switch;
      // The result is assigned straight to SwitchCompat, so a view with this id of another class
      // fails with ClassCastException rather than with the missing-view error.
      SwitchCompat autobackupSwitch = ViewBindings.findChildViewById(rootView, id);
      if (autobackupSwitch == null) {
        break missingId;
      }

      id = R.id.autobackup_title;
      TextView autobackupTitle = ViewBindings.findChildViewById(rootView, id);
      if (autobackupTitle == null) {
        break missingId;
      }

      id = R.id.autostamps_switch;
      SwitchCompat autostampsSwitch = ViewBindings.findChildViewById(rootView, id);
      if (autostampsSwitch == null) {
        break missingId;
      }

      id = R.id.autostamps_title;
      TextView autostampsTitle = ViewBindings.findChildViewById(rootView, id);
      if (autostampsTitle == null) {
        break missingId;
      }

      id = R.id.autostams_icon;
      ImageView autostamsIcon = ViewBindings.findChildViewById(rootView, id);
      if (autostamsIcon == null) {
        break missingId;
      }

      id = R.id.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.bkp_account;
      TextView bkpAccount = ViewBindings.findChildViewById(rootView, id);
      if (bkpAccount == null) {
        break missingId;
      }

      id = R.id.future_visits_icon;
      ImageView futureVisitsIcon = ViewBindings.findChildViewById(rootView, id);
      if (futureVisitsIcon == null) {
        break missingId;
      }

      id = R.id.future_visits_switch;
      SwitchCompat futureVisitsSwitch = ViewBindings.findChildViewById(rootView, id);
      if (futureVisitsSwitch == null) {
        break missingId;
      }

      id = R.id.future_visits_title;
      TextView futureVisitsTitle = ViewBindings.findChildViewById(rootView, id);
      if (futureVisitsTitle == null) {
        break missingId;
      }

      id = R.id.info_title;
      TextView infoTitle = ViewBindings.findChildViewById(rootView, id);
      if (infoTitle == null) {
        break missingId;
      }

      id = R.id.language_text;
      TextView languageText = ViewBindings.findChildViewById(rootView, id);
      if (languageText == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.vip_subscription_title;
      TextView vipSubscriptionTitle = ViewBindings.findChildViewById(rootView, id);
      if (vipSubscriptionTitle == null) {
        break missingId;
      }

      // Reached only after all sixteen lookups succeed. A root that is not a NestedScrollView
      // throws ClassCastException here, after every child was found.
      return new NavigationMenuListBinding((NestedScrollView) rootView, accountBarrier,
          autobackupIcon, autobackupSwitch, autobackupTitle, autostampsSwitch, autostampsTitle,
          autostamsIcon, barrier, bkpAccount, futureVisitsIcon, futureVisitsSwitch,
          futureVisitsTitle, infoTitle, languageText, separator, vipSubscriptionTitle);
    }
    // The resource name makes the error readable. Because checks run in a fixed order, only the
    // first absent view is named even if several are missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
