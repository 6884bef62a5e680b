/*
 * Inflates the edit dialog layout and exposes the root frame, which also serves as the dialog
 * frame, plus five children: title, input field, error label, and cancel and ok labels. inflate
 * creates the tree unattached and optionally adds it to parent. It then looks the children up in
 * that order inside a labelled block. The first missing child breaks out and its id is named in a
 * NullPointerException; only when all five are found is the binding built.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import by.bertel.berteldriver.R;

/**
 * Binding for R.layout.view_edit_dialog: backdrop, title, input field, error label and two buttons.
 */
public final class ViewEditDialogBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flDialog;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final AppCompatEditText etViewEditDialogField;

  @NonNull
  public final TextView tvViewEditDialogError;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvOk;

  private ViewEditDialogBinding(@NonNull FrameLayout rootView, @NonNull TextView tvTitle,
      @NonNull AppCompatEditText etViewEditDialogField, @NonNull TextView tvViewEditDialogError,
      @NonNull TextView tvCancel, @NonNull TextView tvOk) {
    this.rootView = rootView;
    // flDialog is the root itself, not a looked-up child, so it and rootView always refer to the
    // same object.
    this.flDialog = rootView;
    this.tvTitle = tvTitle;
    this.etViewEditDialogField = etViewEditDialogField;
    this.tvViewEditDialogError = tvViewEditDialogError;
    this.tvCancel = tvCancel;
    this.tvOk = tvOk;
  }

  @Override
  @NonNull
  public View getRoot() {
    return this.rootView;
  }

  @NonNull
  public static ViewEditDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View view = inflater.inflate(R.layout.view_edit_dialog, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    // id always holds the last id tried. For example, if the title and field are found but the
    // error label is not, id holds tv_view_edit_dialog_error when the message is built and the two
    // buttons are never checked.
    int id;
    missingId: {
      id = R.id.tv_view_edit_dialog_title;
      TextView tvTitle = ViewBindings.findChildViewById(view, id);
      if (tvTitle == null) {
        break missingId;
      }
      id = R.id.et_view_edit_dialog_field;
      // The field is typed as AppCompatEditText, so the view at this id must be that class or a
      // subclass, or the assignment throws ClassCastException.
      AppCompatEditText field = ViewBindings.findChildViewById(view, id);
      if (field == null) {
        break missingId;
      }
      id = R.id.tv_view_edit_dialog_error;
      TextView error = ViewBindings.findChildViewById(view, id);
      if (error == null) {
        break missingId;
      }
      id = R.id.tv_view_edit_dialog_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(view, id);
      if (tvCancel == null) {
        break missingId;
      }
      id = R.id.tv_view_edit_dialog_ok;
      TextView tvOk = ViewBindings.findChildViewById(view, id);
      if (tvOk == null) {
        break missingId;
      }
      // The root is cast to FrameLayout only after all five children are found.
      return new ViewEditDialogBinding((FrameLayout) view, tvTitle, field, error, tvCancel, tvOk);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
