/*
 * Inflates view_late_arrival and checks that six LinearLayoutCompat options and a title text view
 * sit inside a ConstraintLayout root. Only the root is kept: the children are checked for presence
 * and then dropped, so callers must find them again from getRoot(). inflate searches them in the
 * order 10, 15, 20, 25, 3, 5 and then the title. That order fixes which ID the error names when
 * several are missing.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import by.bertel.berteldriver.R;

public final class LateArrivalBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Parameters follow the lookup order in inflate. Only rootView is assigned; the option and title
   * views are not stored.
   */
  private LateArrivalBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayoutCompat flLateTen, @NonNull LinearLayoutCompat flLateFifteen,
      @NonNull LinearLayoutCompat flLateTwenty, @NonNull LinearLayoutCompat flLateTwentyFive,
      @NonNull LinearLayoutCompat flLateThree, @NonNull LinearLayoutCompat flLateFive,
      @NonNull AppCompatTextView tvViewLateTitle) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return this.rootView;
  }

  @NonNull
  public static LateArrivalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View view = inflater.inflate(R.layout.view_late_arrival, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    int id;
    missingId: {
      // Each lookup breaks on the first null. For example, if fl_view_late_25 and fl_view_late_3
      // are both missing, the break happens at 25, so the message names fl_view_late_25 and the
      // later IDs are never checked.
      id = R.id.fl_view_late_10;
      LinearLayoutCompat flLateTen = ViewBindings.findChildViewById(view, id);
      if (flLateTen == null) {
        break missingId;
      }

      id = R.id.fl_view_late_15;
      LinearLayoutCompat flLateFifteen = ViewBindings.findChildViewById(view, id);
      if (flLateFifteen == null) {
        break missingId;
      }

      id = R.id.fl_view_late_20;
      LinearLayoutCompat flLateTwenty = ViewBindings.findChildViewById(view, id);
      if (flLateTwenty == null) {
        break missingId;
      }

      id = R.id.fl_view_late_25;
      LinearLayoutCompat flLateTwentyFive = ViewBindings.findChildViewById(view, id);
      if (flLateTwentyFive == null) {
        break missingId;
      }

      id = R.id.fl_view_late_3;
      LinearLayoutCompat flLateThree = ViewBindings.findChildViewById(view, id);
      if (flLateThree == null) {
        break missingId;
      }

      id = R.id.fl_view_late_5;
      LinearLayoutCompat flLateFive = ViewBindings.findChildViewById(view, id);
      if (flLateFive == null) {
        break missingId;
      }

      id = R.id.tv_view_late_title;
      AppCompatTextView tvViewLateTitle = ViewBindings.findChildViewById(view, id);
      if (tvViewLateTitle == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's top view is not a
      // ConstraintLayout.
      return new LateArrivalBinding((ConstraintLayout) view, flLateTen, flLateFifteen,
          flLateTwenty, flLateTwentyFive, flLateThree, flLateFive, tvViewLateTitle);
    }
    // id still holds the last ID assigned before the break, which is the missing one.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
