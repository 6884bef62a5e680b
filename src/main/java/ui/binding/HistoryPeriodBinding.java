/*
 * Inflates the history period layout, finds its three TextViews under the root and wraps them with
 * the LinearLayout root; inflate throws rather than return a partly bound object.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import by.bertel.berteldriver.R;

/**
 * Binds view_history_period: the day, week and month choices of the period sheet.
 */
public final class HistoryPeriodBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvHistoryPeriodDay;

  @NonNull
  public final TextView tvHistoryPeriodWeek;

  @NonNull
  public final TextView tvHistoryPeriodMonth;

  private HistoryPeriodBinding(@NonNull LinearLayout rootView, @NonNull TextView tvHistoryPeriodDay,
      @NonNull TextView tvHistoryPeriodWeek, @NonNull TextView tvHistoryPeriodMonth) {
    this.rootView = rootView;
    this.tvHistoryPeriodDay = tvHistoryPeriodDay;
    this.tvHistoryPeriodWeek = tvHistoryPeriodWeek;
    this.tvHistoryPeriodMonth = tvHistoryPeriodMonth;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HistoryPeriodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_history_period, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // findChildViewById searches the root's children and their subtrees, not the root itself; the
    // target type is inferred from the variable, so a view of another class under the id fails
    // with ClassCastException.
    TextView day = ViewBindings.findChildViewById(root, R.id.tv_history_period_day);
    TextView week = ViewBindings.findChildViewById(root, R.id.tv_history_period_week);
    TextView month = ViewBindings.findChildViewById(root, R.id.tv_history_period_month);
    // All three are checked at once, so the message does not say which id was missing, unlike the
    // id-naming checks in the other bindings.
    if (day == null || week == null || month == null) {
      throw new NullPointerException("Missing required view in view_history_period");
    }
    return new HistoryPeriodBinding((LinearLayout) root, day, week, month);
  }
}
