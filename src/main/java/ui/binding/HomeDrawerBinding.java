/*
 * Wraps a drawer view tree that has already been inflated, without inflating or attaching anything
 * itself. bind searches rootView for twenty-four required children: nine image views, then twelve
 * text views, then three separator views. It casts rootView to NestedScrollView and hands
 * everything to the private constructor, which copies references into public final fields for
 * callers. The first child that cannot be found aborts binding with a NullPointerException
 * carrying that child's resource name, so a returned binding never holds null references. getRoot
 * returns the same view that bind received.
 */
package ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import by.bertel.berteldriver.R;

/**
 * Instances come only from bind, because the single constructor is private.
 */
public final class HomeDrawerBinding implements ViewBinding {
  /**
   * Holds the view given to bind after its cast to NestedScrollView; getRoot hands back this exact
   * object.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ImageView ivHomeDrawerCallsign;

  @NonNull
  public final ImageView ivHomeDrawerCarModel;

  @NonNull
  public final ImageView ivHomeDrawerCertificate;

  @NonNull
  public final ImageView ivHomeDrawerPrinono;

  @NonNull
  public final TextView tvHomeDrawerAbout;

  @NonNull
  public final TextView tvHomeDrawerCallsign;

  @NonNull
  public final TextView tvHomeDrawerCarModel;

  @NonNull
  public final TextView tvHomeDrawerCertificate;

  @NonNull
  public final TextView tvHomeDrawerDebug;

  @NonNull
  public final TextView tvHomeDrawerPrinono;

  @NonNull
  public final TextView tvHomeDrawerNewsCount;

  @NonNull
  public final TextView tvHomeDrawerNotifications;

  @NonNull
  public final TextView tvHomeDrawerRegnum;

  @NonNull
  public final TextView tvHomeDrawerSettings;

  @NonNull
  public final TextView tvHomeDrawerSupport;

  @NonNull
  public final TextView tvHomeDrawerVersion;

  @NonNull
  public final View vHomeDrawerCertificateSeparator;

  /**
   * Arguments are positional, and many share the type ImageView or TextView. Passing them in a
   * different order from the call in bind would still compile but would wire fields to the wrong
   * views. rootView and vHomeDrawerRoot arrive as the same object.
   */
  private HomeDrawerBinding(@NonNull NestedScrollView rootView,
      @NonNull ImageView ivHomeDrawerAbout, @NonNull ImageView ivHomeDrawerCallsign,
      @NonNull ImageView ivHomeDrawerCarModel, @NonNull ImageView ivHomeDrawerCertificate,
      @NonNull ImageView ivHomeDrawerDebug, @NonNull ImageView ivHomeDrawerPrinono,
      @NonNull ImageView ivHomeDrawerNotifications, @NonNull ImageView ivHomeDrawerSettings,
      @NonNull ImageView ivHomeDrawerSupport, @NonNull TextView tvHomeDrawerAbout,
      @NonNull TextView tvHomeDrawerCallsign, @NonNull TextView tvHomeDrawerCarModel,
      @NonNull TextView tvHomeDrawerCertificate, @NonNull TextView tvHomeDrawerDebug,
      @NonNull TextView tvHomeDrawerPrinono, @NonNull TextView tvHomeDrawerNewsCount,
      @NonNull TextView tvHomeDrawerNotifications, @NonNull TextView tvHomeDrawerRegnum,
      @NonNull TextView tvHomeDrawerSettings, @NonNull TextView tvHomeDrawerSupport,
      @NonNull TextView tvHomeDrawerVersion, @NonNull View vHomeDrawerCertificateSeparator,
      @NonNull View vHomeDrawerFooterSeparator, @NonNull View vHomeDrawerHeaderSeparator,
      @NonNull NestedScrollView vHomeDrawerRoot) {
    this.rootView = rootView;
    this.ivHomeDrawerCallsign = ivHomeDrawerCallsign;
    this.ivHomeDrawerCarModel = ivHomeDrawerCarModel;
    this.ivHomeDrawerCertificate = ivHomeDrawerCertificate;
    this.ivHomeDrawerPrinono = ivHomeDrawerPrinono;
    this.tvHomeDrawerAbout = tvHomeDrawerAbout;
    this.tvHomeDrawerCallsign = tvHomeDrawerCallsign;
    this.tvHomeDrawerCarModel = tvHomeDrawerCarModel;
    this.tvHomeDrawerCertificate = tvHomeDrawerCertificate;
    this.tvHomeDrawerDebug = tvHomeDrawerDebug;
    this.tvHomeDrawerPrinono = tvHomeDrawerPrinono;
    this.tvHomeDrawerNewsCount = tvHomeDrawerNewsCount;
    this.tvHomeDrawerNotifications = tvHomeDrawerNotifications;
    this.tvHomeDrawerRegnum = tvHomeDrawerRegnum;
    this.tvHomeDrawerSettings = tvHomeDrawerSettings;
    this.tvHomeDrawerSupport = tvHomeDrawerSupport;
    this.tvHomeDrawerVersion = tvHomeDrawerVersion;
    this.vHomeDrawerCertificateSeparator = vHomeDrawerCertificateSeparator;
  }

  /**
   * bind neither inflates nor adds views to a parent, so where this root sits in the hierarchy is
   * decided by whoever created it.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * rootView must already contain every required child and must itself be a NestedScrollView.
   * Nothing here needs a LayoutInflater or a parent, unlike the inflate methods of the other
   * bindings.
   */
  @NonNull
  public static HomeDrawerBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block.
    int id;
    // The checks run in a fixed order: image views first, then text views, then separators. When
    // several children are absent, only the first in that order is reported. Example: if
    // tv_home_drawer_regnum and v_home_drawer_footer_separator are both missing, the exception
    // names tv_home_drawer_regnum. The separator's absence surfaces only once that one is present.
    missingId: {
      id = R.id.iv_home_drawer_about;
      ImageView ivHomeDrawerAbout = ViewBindings.findChildViewById(rootView, id);
      if (ivHomeDrawerAbout == null) {
        break missingId;
      }

      id = R.id.iv_home_drawer_callsign;
      ImageView ivHomeDrawerCallsign = ViewBindings.findChildViewById(rootView, id);
      if (ivHomeDrawerCallsign == null) {
        break missingId;
      }

      id = R.id.iv_home_drawer_car_model;
      ImageView ivHomeDrawerCarModel = ViewBindings.findChildViewById(rootView, id);
      if (ivHomeDrawerCarModel == null) {
        break missingId;
      }

      id = R.id.iv_home_drawer_certificate;
      ImageView ivHomeDrawerCertificate = ViewBindings.findChildViewById(rootView, id);
      if (ivHomeDrawerCertificate == null) {
        break missingId;
      }

      id = R.id.iv_home_drawer_debug;
      ImageView ivHomeDrawerDebug = ViewBindings.findChildViewById(rootView, id);
      if (ivHomeDrawerDebug == null) {
        break missingId;
      }

      id = R.id.iv_home_drawer_prinono;
      ImageView ivHomeDrawerPrinono = ViewBindings.findChildViewById(rootView, id);
      if (ivHomeDrawerPrinono == null) {
        break missingId;
      }

      id = R.id.iv_home_drawer_notifications;
      ImageView ivHomeDrawerNotifications = ViewBindings.findChildViewById(rootView, id);
      if (ivHomeDrawerNotifications == null) {
        break missingId;
      }

      id = R.id.iv_home_drawer_settings;
      ImageView ivHomeDrawerSettings = ViewBindings.findChildViewById(rootView, id);
      if (ivHomeDrawerSettings == null) {
        break missingId;
      }

      id = R.id.iv_home_drawer_support;
      ImageView ivHomeDrawerSupport = ViewBindings.findChildViewById(rootView, id);
      if (ivHomeDrawerSupport == null) {
        break missingId;
      }

      id = R.id.tv_home_drawer_about;
      TextView tvHomeDrawerAbout = ViewBindings.findChildViewById(rootView, id);
      if (tvHomeDrawerAbout == null) {
        break missingId;
      }

      id = R.id.tv_home_drawer_callsign;
      TextView tvHomeDrawerCallsign = ViewBindings.findChildViewById(rootView, id);
      if (tvHomeDrawerCallsign == null) {
        break missingId;
      }

      id = R.id.tv_home_drawer_car_model;
      TextView tvHomeDrawerCarModel = ViewBindings.findChildViewById(rootView, id);
      if (tvHomeDrawerCarModel == null) {
        break missingId;
      }

      id = R.id.tv_home_drawer_certificate;
      TextView tvHomeDrawerCertificate = ViewBindings.findChildViewById(rootView, id);
      if (tvHomeDrawerCertificate == null) {
        break missingId;
      }

      id = R.id.tv_home_drawer_debug;
      TextView tvHomeDrawerDebug = ViewBindings.findChildViewById(rootView, id);
      if (tvHomeDrawerDebug == null) {
        break missingId;
      }

      id = R.id.tv_home_drawer_prinono;
      TextView tvHomeDrawerPrinono = ViewBindings.findChildViewById(rootView, id);
      if (tvHomeDrawerPrinono == null) {
        break missingId;
      }

      id = R.id.tv_home_drawer_news_count;
      TextView tvHomeDrawerNewsCount = ViewBindings.findChildViewById(rootView, id);
      if (tvHomeDrawerNewsCount == null) {
        break missingId;
      }

      id = R.id.tv_home_drawer_notifications;
      TextView tvHomeDrawerNotifications = ViewBindings.findChildViewById(rootView, id);
      if (tvHomeDrawerNotifications == null) {
        break missingId;
      }

      id = R.id.tv_home_drawer_regnum;
      TextView tvHomeDrawerRegnum = ViewBindings.findChildViewById(rootView, id);
      if (tvHomeDrawerRegnum == null) {
        break missingId;
      }

      id = R.id.tv_home_drawer_settings;
      TextView tvHomeDrawerSettings = ViewBindings.findChildViewById(rootView, id);
      if (tvHomeDrawerSettings == null) {
        break missingId;
      }

      id = R.id.tv_home_drawer_support;
      TextView tvHomeDrawerSupport = ViewBindings.findChildViewById(rootView, id);
      if (tvHomeDrawerSupport == null) {
        break missingId;
      }

      id = R.id.tv_home_drawer_version;
      TextView tvHomeDrawerVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvHomeDrawerVersion == null) {
        break missingId;
      }

      id = R.id.v_home_drawer_certificate_separator;
      View vHomeDrawerCertificateSeparator = ViewBindings.findChildViewById(rootView, id);
      if (vHomeDrawerCertificateSeparator == null) {
        break missingId;
      }

      id = R.id.v_home_drawer_footer_separator;
      View vHomeDrawerFooterSeparator = ViewBindings.findChildViewById(rootView, id);
      if (vHomeDrawerFooterSeparator == null) {
        break missingId;
      }

      id = R.id.v_home_drawer_header_separator;
      View vHomeDrawerHeaderSeparator = ViewBindings.findChildViewById(rootView, id);
      if (vHomeDrawerHeaderSeparator == null) {
        break missingId;
      }

      // The root is not looked up by ID but used directly. This cast throws ClassCastException if
      // rootView is any other view type, and it is reached only after all twenty-four lookups
      // pass.
      NestedScrollView vHomeDrawerRoot = (NestedScrollView) rootView;

      // The first argument and vHomeDrawerRoot refer to the same NestedScrollView.
      return new HomeDrawerBinding((NestedScrollView) rootView, ivHomeDrawerAbout, ivHomeDrawerCallsign, ivHomeDrawerCarModel, ivHomeDrawerCertificate, ivHomeDrawerDebug, ivHomeDrawerPrinono, ivHomeDrawerNotifications, ivHomeDrawerSettings, ivHomeDrawerSupport, tvHomeDrawerAbout, tvHomeDrawerCallsign, tvHomeDrawerCarModel, tvHomeDrawerCertificate, tvHomeDrawerDebug, tvHomeDrawerPrinono, tvHomeDrawerNewsCount, tvHomeDrawerNotifications, tvHomeDrawerRegnum, tvHomeDrawerSettings, tvHomeDrawerSupport, tvHomeDrawerVersion, vHomeDrawerCertificateSeparator, vHomeDrawerFooterSeparator, vHomeDrawerHeaderSeparator, vHomeDrawerRoot);
    }
    // Reached only through a break, so id holds the last required ID tried, which is the one that
    // returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
