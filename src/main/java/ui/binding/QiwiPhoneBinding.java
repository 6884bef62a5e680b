/*
 * Inflates f_pay_qiwi_phone into a LinearLayout root and checks for a tutorial text, a toolbar, a
 * phone-select button and a phone-select spinner. Construction runs only through inflate. It stops
 * at the first ID it cannot find and throws a NullPointerException carrying that ID's resource
 * name; otherwise it wraps the root. The constructor keeps only the root, so no child is reachable
 * through a field.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import by.bertel.berteldriver.R;

import ru.aldera.hivetaxidriverapp.common.views.Toolbar;

public final class QiwiPhoneBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private QiwiPhoneBinding(@NonNull LinearLayout rootView, @NonNull TextView payQiwiHowtutorial,
      @NonNull Toolbar qiwiToolbar, @NonNull Button selectPhoneButton,
      @NonNull Spinner selectPhoneSpinner) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static QiwiPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent provides layout parameters only; attaching is the separate step below, which
    // needs a non-null parent whenever attachToParent is true.
    View rootView = inflater.inflate(R.layout.f_pay_qiwi_phone, parent, false);
    if (attachToParent) {
      parent.addView(rootView);
    }
    // Holds the ID being looked up, so a missing view can be reported by name.
    int id;
    // The first break leaves id on the failing lookup. For example, a layout lacking only
    // select_phone_spinner passes three checks and reports that spinner's name.
    missingId: {
      id = R.id.pay_qiwi_howtutorial;
      TextView payQiwiHowtutorial = ViewBindings.findChildViewById(rootView, id);
      if (payQiwiHowtutorial == null) {
        break missingId;
      }

      // qiwi_toolbar is also checked by QiwiMoneyBinding, but here it is searched for only beneath
      // this layout's own root.
      id = R.id.qiwi_toolbar;
      Toolbar qiwiToolbar = ViewBindings.findChildViewById(rootView, id);
      if (qiwiToolbar == null) {
        break missingId;
      }

      id = R.id.select_phone_button;
      Button selectPhoneButton = ViewBindings.findChildViewById(rootView, id);
      if (selectPhoneButton == null) {
        break missingId;
      }

      id = R.id.select_phone_spinner;
      Spinner selectPhoneSpinner = ViewBindings.findChildViewById(rootView, id);
      if (selectPhoneSpinner == null) {
        break missingId;
      }

      return new QiwiPhoneBinding((LinearLayout) rootView, payQiwiHowtutorial, qiwiToolbar,
          selectPhoneButton, selectPhoneSpinner);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
