/*
 * Inflates f_pay_qiwi_money, whose root must be a ConstraintLayout, and confirms that an amount
 * button, an amount edit field, an app bar and a toolbar exist beneath it. The static inflate
 * method is the only builder. It checks the four IDs in order, stops at the first missing one and
 * names it in a NullPointerException. The binding stores only the root.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import by.bertel.berteldriver.R;

import com.google.android.material.appbar.AppBarLayout;

import ru.aldera.hivetaxidriverapp.common.views.Toolbar;

public final class QiwiMoneyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The four child arguments are checked but not stored, so no field gives access to them
   * afterwards.
   */
  private QiwiMoneyBinding(@NonNull ConstraintLayout rootView, @NonNull Button amountButtonOne,
      @NonNull EditText amountEditCost, @NonNull AppBarLayout appBarLayout2,
      @NonNull Toolbar qiwiToolbar) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static QiwiMoneyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false takes its layout parameters without attaching; a true
    // attachToParent needs a non-null parent, or addView throws NullPointerException.
    View rootView = inflater.inflate(R.layout.f_pay_qiwi_money, parent, false);
    if (attachToParent) {
      parent.addView(rootView);
    }
    // Holds the ID being looked up, so a missing view can be reported by name.
    int id;
    // Checks run in the listed order. With both amount_buttonOne and qiwi_toolbar missing, the
    // error names amount_buttonOne, because the first break ends the block.
    missingId: {
      id = R.id.amount_buttonOne;
      Button amountButtonOne = ViewBindings.findChildViewById(rootView, id);
      if (amountButtonOne == null) {
        break missingId;
      }

      id = R.id.amount_edit_cost;
      EditText amountEditCost = ViewBindings.findChildViewById(rootView, id);
      if (amountEditCost == null) {
        break missingId;
      }

      id = R.id.appBarLayout2;
      AppBarLayout appBarLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout2 == null) {
        break missingId;
      }

      id = R.id.qiwi_toolbar;
      Toolbar qiwiToolbar = ViewBindings.findChildViewById(rootView, id);
      if (qiwiToolbar == null) {
        break missingId;
      }

      return new QiwiMoneyBinding((ConstraintLayout) rootView, amountButtonOne, amountEditCost,
          appBarLayout2, qiwiToolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
