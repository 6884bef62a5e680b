/*
 * Inflates view_inspection_photo, a FrameLayout holding a required capture image view, and exposes
 * both. getRoot narrows its return type to FrameLayout, and getRootFrame returns the same object,
 * so callers get the frame from either method without casting.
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

public final class InspectionPhotoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView btnCapture;

  private InspectionPhotoBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageView btnCapture) {
    this.rootView = rootView;
    this.btnCapture = btnCapture;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return this.rootView;
  }

  @NonNull
  public FrameLayout getRootFrame() {
    return this.rootView;
  }

  @NonNull
  public static InspectionPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View view = inflater.inflate(R.layout.view_inspection_photo, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    int id;
    missingId: {
      // If btn_inspection_photo is absent, the break leaves id at this value and the error message
      // below names it.
      id = R.id.btn_inspection_photo;
      AppCompatImageView photoButton = ViewBindings.findChildViewById(view, id);
      if (photoButton == null) {
        break missingId;
      }

      // The root cast fails with ClassCastException if the layout's top view is not a FrameLayout.
      return new InspectionPhotoBinding((FrameLayout) view, photoButton);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
