/*
 * Inflates the photo mask layout and exposes its one image view. The one-argument inflate
 * delegates to the three-argument form with no parent. That form inflates unattached, optionally
 * adds the root to parent, then looks the image up and passes both views to the constructor. A
 * missing image view throws NullPointerException naming the id.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import by.bertel.berteldriver.R;

/**
 * Binding for R.layout.view_photo_mask: the outline the driver lines the car up with.
 */
public final class PhotoMaskBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView ivPhotoMask;

  private PhotoMaskBinding(@NonNull FrameLayout rootView, @NonNull AppCompatImageView ivPhotoMask) {
    this.rootView = rootView;
    this.ivPhotoMask = ivPhotoMask;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return this.rootView;
  }

  @NonNull
  public static PhotoMaskBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no parent to build layout params from, so the root's
    // layout attributes are not turned into params at this point.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhotoMaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View view = inflater.inflate(R.layout.view_photo_mask, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    int id = R.id.iv_photo_mask;
    // This lookup runs after addView, so if it fails the view is already attached to parent.
    AppCompatImageView ivPhotoMask = ViewBindings.findChildViewById(view, id);
    if (ivPhotoMask == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
    // The root is cast only after the child is found; a root that is not a FrameLayout throws
    // ClassCastException here.
    return new PhotoMaskBinding((FrameLayout) view, ivPhotoMask);
  }
}
