/*
 * Inflates the sound dialog layout rooted in a FrameLayout and collects four children: an inner
 * container frame, a loading view typed only as View, the sounds list and the title label. inflate
 * creates the tree unattached and adds it to parent if asked. It then looks the children up in
 * that order inside a labelled block. The first null result breaks out, and the id it held is
 * named in a NullPointerException.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import by.bertel.berteldriver.R;

/**
 * Binding for the dialog_sound layout: the sheet's container, the sound list, the loading view and the title.
 */
public final class SoundDialogBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flContainer;

  /**
   * Typed as plain View, so a widget of any class can sit at this id without causing a
   * ClassCastException.
   */
  @NonNull
  public final View loadingView;

  @NonNull
  public final RecyclerView rvSounds;

  @NonNull
  public final TextView tvTitle;

  private SoundDialogBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout flContainer,
      @NonNull View loadingView, @NonNull RecyclerView rvSounds, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.flContainer = flContainer;
    this.loadingView = loadingView;
    this.rvSounds = rvSounds;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SoundDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_sound, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // id carries the last id tried out of the block. For example, if the container and loading
    // view are found but the sounds list is not, id still holds rv_sounds at the break, the
    // message names it, and tv_title is never checked.
    int id;
    missingId: {
      id = R.id.fl_container;
      FrameLayout flContainer = ViewBindings.findChildViewById(root, id);
      if (flContainer == null) {
        break missingId;
      }
      id = R.id.loading_view;
      View loadingView = ViewBindings.findChildViewById(root, id);
      if (loadingView == null) {
        break missingId;
      }
      id = R.id.rv_sounds;
      RecyclerView rvSounds = ViewBindings.findChildViewById(root, id);
      if (rvSounds == null) {
        break missingId;
      }
      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(root, id);
      if (tvTitle == null) {
        break missingId;
      }
      // The root is cast only after all four children are found; a root that is not a FrameLayout
      // throws ClassCastException here.
      return new SoundDialogBinding((FrameLayout) root, flContainer, loadingView, rvSounds, tvTitle);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
