/*
 * Inflates the single choice dialog layout and exposes its title, item list, cancel label and ok
 * label, with the FrameLayout root also serving as the dialog frame. inflate looks up the four
 * children in a fixed order inside a labelled block. Any failed lookup breaks out of the block,
 * and the code after it reports the id that failed. The binding is built only when all four
 * children are found.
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
 * Binding for R.layout.view_single_choice_dialog: backdrop, title, item list and two buttons.
 */
public final class SingleChoiceDialogBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flDialog;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final RecyclerView rvItems;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvOk;

  private SingleChoiceDialogBinding(@NonNull FrameLayout rootView, @NonNull TextView tvTitle,
      @NonNull RecyclerView rvItems, @NonNull TextView tvCancel, @NonNull TextView tvOk) {
    this.rootView = rootView;
    // flDialog is the root itself, not a looked-up child, so the two fields always refer to the
    // same object.
    this.flDialog = rootView;
    this.tvTitle = tvTitle;
    this.rvItems = rvItems;
    this.tvCancel = tvCancel;
    this.tvOk = tvOk;
  }

  @Override
  @NonNull
  public View getRoot() {
    return this.rootView;
  }

  @NonNull
  public static SingleChoiceDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View view = inflater.inflate(R.layout.view_single_choice_dialog, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    // id always holds the last id tried, which on a break is the one that returned null. For
    // example, if the title is found but the list is not, id holds the list's id when the message
    // is built and the two labels are never checked.
    int id;
    missingId: {
      id = R.id.tv_view_single_choice_dialog_title;
      TextView tvTitle = ViewBindings.findChildViewById(view, id);
      if (tvTitle == null) {
        break missingId;
      }
      id = R.id.rv_view_single_choice_dialog_items;
      RecyclerView rvItems = ViewBindings.findChildViewById(view, id);
      if (rvItems == null) {
        break missingId;
      }
      id = R.id.tv_view_single_choice_dialog_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(view, id);
      if (tvCancel == null) {
        break missingId;
      }
      id = R.id.tv_view_single_choice_dialog_ok;
      TextView tvOk = ViewBindings.findChildViewById(view, id);
      if (tvOk == null) {
        break missingId;
      }
      // The root is cast to FrameLayout only after all four children are found.
      return new SingleChoiceDialogBinding((FrameLayout) view, tvTitle, rvItems, tvCancel, tvOk);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
