/*
 * Inflates the about-screen layout and turns it into a holder of typed view references. inflate
 * builds the view tree and checks that eight required children exist under the root. It then
 * passes them, with the root LinearLayout, to the private constructor, which stores each one in a
 * final field. Callers reach the children through the public fields and the whole tree through
 * getRoot. If any child is missing, construction stops with a NullPointerException that names the
 * absent resource, so a binding object never holds a null view.
 */
package ui.binding;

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

import by.bertel.berteldriver.R;

import ru.aldera.hivetaxidriverapp.common.views.Toolbar;

/**
 * The constructor is private, so instances come only from inflate, and each field is assigned once
 * there.
 */
public final class AboutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivSupportForum;

  @NonNull
  public final LinearLayout llOwnerContainer;

  @NonNull
  public final Toolbar tbViewAbout;

  @NonNull
  public final TextView tvAppVersion;

  @NonNull
  public final TextView tvOwnerName;

  @NonNull
  public final TextView tvOwnerPrivacyPolicy;

  @NonNull
  public final TextView tvOwnerUrl;

  @NonNull
  public final TextView tvOwnerUserAgreement;

  private AboutBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivSupportForum,
      @NonNull LinearLayout llOwnerContainer, @NonNull Toolbar tbViewAbout,
      @NonNull TextView tvAppVersion, @NonNull TextView tvOwnerName,
      @NonNull TextView tvOwnerPrivacyPolicy, @NonNull TextView tvOwnerUrl,
      @NonNull TextView tvOwnerUserAgreement) {
    this.rootView = rootView;
    this.ivSupportForum = ivSupportForum;
    this.llOwnerContainer = llOwnerContainer;
    this.tbViewAbout = tbViewAbout;
    this.tvAppVersion = tvAppVersion;
    this.tvOwnerName = tvOwnerName;
    this.tvOwnerPrivacyPolicy = tvOwnerPrivacyPolicy;
    this.tvOwnerUrl = tvOwnerUrl;
    this.tvOwnerUserAgreement = tvOwnerUserAgreement;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static AboutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // With attachToRoot false, the inflater returns the layout's own top view rather than parent,
    // while a non-null parent still supplies layout parameters for it; attaching is done
    // separately below.
    View root = inflater.inflate(R.layout.view_about, parent, false);
    if (attachToParent) {
      // parent is dereferenced here, so it must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    // Each required child is looked up in turn; the first missing one leaves the block.
    int id;
    // A break from any check skips the return and falls through to the name lookup after the
    // block, with id still holding the ID that was not found.
    missingId: {
      id = R.id.iv_support_forum;
      ImageView ivSupportForum = ViewBindings.findChildViewById(root, id);
      if (ivSupportForum == null) {
        break missingId;
      }

      id = R.id.ll_owner_container;
      LinearLayout llOwnerContainer = ViewBindings.findChildViewById(root, id);
      if (llOwnerContainer == null) {
        break missingId;
      }

      id = R.id.tb_view_about;
      Toolbar tbViewAbout = ViewBindings.findChildViewById(root, id);
      if (tbViewAbout == null) {
        break missingId;
      }

      id = R.id.tv_app_version;
      TextView tvAppVersion = ViewBindings.findChildViewById(root, id);
      if (tvAppVersion == null) {
        break missingId;
      }

      id = R.id.tv_owner_name;
      TextView tvOwnerName = ViewBindings.findChildViewById(root, id);
      if (tvOwnerName == null) {
        break missingId;
      }

      id = R.id.tv_owner_privacy_policy;
      TextView tvOwnerPrivacyPolicy = ViewBindings.findChildViewById(root, id);
      if (tvOwnerPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.tv_owner_url;
      TextView tvOwnerUrl = ViewBindings.findChildViewById(root, id);
      if (tvOwnerUrl == null) {
        break missingId;
      }

      id = R.id.tv_owner_user_agreement;
      TextView tvOwnerUserAgreement = ViewBindings.findChildViewById(root, id);
      if (tvOwnerUserAgreement == null) {
        break missingId;
      }

      // This cast runs only after every lookup has succeeded, and it throws ClassCastException if
      // the layout's top element is not a LinearLayout.
      return new AboutBinding((LinearLayout) root, ivSupportForum, llOwnerContainer, tbViewAbout,
          tvAppVersion, tvOwnerName, tvOwnerPrivacyPolicy, tvOwnerUrl, tvOwnerUserAgreement);
    }
    // Example: if tv_app_version is absent, the first three lookups succeed and id is left at
    // R.id.tv_app_version. The message then ends with that resource's name in the
    // package:type/entry form returned by getResourceName.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
