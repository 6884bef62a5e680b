/*
 * Inflates the time picker dialog layout and exposes the root frame, the container frame, the
 * title and the positive and negative labels. inflate creates the tree unattached and optionally
 * adds it to parent. It then looks up the container, title, positive and negative labels in that
 * order inside a labelled block. The first missing child breaks out and is named in a
 * NullPointerException; otherwise the binding is built from the cast root and the four children.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import by.bertel.berteldriver.R;

/**
 * Binding for R.layout.view_time_picker: backdrop, the container the picker is added to, and two buttons.
 */
public final class TimePickerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout viewTimePicker;

  @NonNull
  public final FrameLayout timePickerContainer;

  @NonNull
  public final TextView tvTimePickerTitle;

  @NonNull
  public final TextView tvTimePickerPositive;

  @NonNull
  public final TextView tvTimePickerNegative;

  private TimePickerBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout timePickerContainer, @NonNull TextView tvTimePickerTitle,
      @NonNull TextView tvTimePickerPositive, @NonNull TextView tvTimePickerNegative) {
    this.rootView = rootView;
    // viewTimePicker is the root itself rather than a looked-up child, so it and rootView always
    // refer to the same object.
    this.viewTimePicker = rootView;
    this.timePickerContainer = timePickerContainer;
    this.tvTimePickerTitle = tvTimePickerTitle;
    this.tvTimePickerPositive = tvTimePickerPositive;
    this.tvTimePickerNegative = tvTimePickerNegative;
  }

  @Override
  @NonNull
  public View getRoot() {
    return this.rootView;
  }

  @NonNull
  public static TimePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View view = inflater.inflate(R.layout.view_time_picker, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    // id always holds the last id tried. For example, if the container and title are found but the
    // positive label is not, id holds tv_time_picker_positive when the message is built and the
    // negative label is never checked.
    int id;
    missingId: {
      id = R.id.fl_time_picker_container;
      FrameLayout container = ViewBindings.findChildViewById(view, id);
      if (container == null) {
        break missingId;
      }
      id = R.id.tv_time_picker_title;
      TextView title = ViewBindings.findChildViewById(view, id);
      if (title == null) {
        break missingId;
      }
      id = R.id.tv_time_picker_positive;
      TextView positive = ViewBindings.findChildViewById(view, id);
      if (positive == null) {
        break missingId;
      }
      id = R.id.tv_time_picker_negative;
      TextView negative = ViewBindings.findChildViewById(view, id);
      if (negative == null) {
        break missingId;
      }
      // The locals map to the constructor's parameters in order: container, title, positive,
      // negative. The root is cast to FrameLayout only after all four are found.
      return new TimePickerBinding((FrameLayout) view, container, title, positive, negative);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
