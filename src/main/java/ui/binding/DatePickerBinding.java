/*
 * Inflates view_date_picker and binds its FrameLayout root, the picker container and the positive
 * and negative text views. All lookups live in inflate, because there is no bind method. A missing
 * child throws, naming the first absent id.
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
 * Binding for R.layout.view_date_picker: backdrop, the container the picker is added to, and two buttons.
 */
public final class DatePickerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The same object as rootView, set in the constructor. Callers get the root as a typed
   * FrameLayout here, while getRoot returns it as a plain View.
   */
  @NonNull
  public final FrameLayout viewDatePicker;

  @NonNull
  public final FrameLayout datePickerContainer;

  @NonNull
  public final TextView tvDatePickerPositive;

  @NonNull
  public final TextView tvDatePickerNegative;

  private DatePickerBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout datePickerContainer,
      @NonNull TextView tvDatePickerPositive, @NonNull TextView tvDatePickerNegative) {
    this.rootView = rootView;
    this.viewDatePicker = rootView;
    this.datePickerContainer = datePickerContainer;
    this.tvDatePickerPositive = tvDatePickerPositive;
    this.tvDatePickerNegative = tvDatePickerNegative;
  }

  @Override
  @NonNull
  public View getRoot() {
    return this.rootView;
  }

  @NonNull
  public static DatePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View view = inflater.inflate(R.layout.view_date_picker, parent, false);
    // The root is added to parent before the children are checked, so a missing-id exception can
    // leave it attached.
    if (attachToParent) {
      parent.addView(view);
    }
    // Holds the id of the current lookup, so the message after a break names the one that failed.
    // The order is container, positive, then negative.
    int id;
    missingId: {
      id = R.id.fl_date_picker_container;
      FrameLayout container = ViewBindings.findChildViewById(view, id);
      if (container == null) {
        break missingId;
      }
      id = R.id.tv_date_picker_positive;
      TextView positive = ViewBindings.findChildViewById(view, id);
      if (positive == null) {
        break missingId;
      }
      id = R.id.tv_date_picker_negative;
      TextView negative = ViewBindings.findChildViewById(view, id);
      if (negative == null) {
        break missingId;
      }
      // The cast throws ClassCastException if the layout's root is not a FrameLayout.
      return new DatePickerBinding((FrameLayout) view, container, positive, negative);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
