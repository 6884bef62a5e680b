/*
 * Inflates a layout whose top element is a ScrollView and checks that four required children exist
 * under it: three LinearLayouts and a Toolbar. Only after every check passes is the private
 * constructor called with the root and the found views. getRoot then returns the ScrollView. A
 * missing child ends inflate with a NullPointerException naming its resource.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import by.bertel.berteldriver.R;

import ru.aldera.hivetaxidriverapp.common.views.Toolbar;

/**
 * Instances come only from inflate, because the constructor is private.
 */
public final class QuanetroOtherBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  private QuanetroOtherBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout contNameDisallowContractor,
      @NonNull Toolbar fragmentTaximiterOtherToolbar, @NonNull LinearLayout tOAddAdress,
      @NonNull LinearLayout tOShowOrderInfo) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static QuanetroOtherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the top view of the layout is returned, and parent, if given, only
    // provides its layout parameters.
    View root = inflater.inflate(R.layout.f_tt_other, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, since addView is called on it.
      parent.addView(root);
    }
    // Each required child is looked up in turn; the first missing one leaves the block.
    int id;
    // The order of the checks decides which ID is reported when more than one child is missing.
    // Example: with both the toolbar and t_o_show_order_info absent, the toolbar's ID is reported.
    missingId: {
      id = R.id.cont_name_disallow_contractor;
      LinearLayout contNameDisallowContractor = ViewBindings.findChildViewById(root, id);
      if (contNameDisallowContractor == null) {
        break missingId;
      }

      id = R.id.fragment_taximiter_other_toolbar;
      Toolbar fragmentTaximiterOtherToolbar = ViewBindings.findChildViewById(root, id);
      if (fragmentTaximiterOtherToolbar == null) {
        break missingId;
      }

      id = R.id.t_o_add_adress;
      LinearLayout tOAddAdress = ViewBindings.findChildViewById(root, id);
      if (tOAddAdress == null) {
        break missingId;
      }

      id = R.id.t_o_show_order_info;
      LinearLayout tOShowOrderInfo = ViewBindings.findChildViewById(root, id);
      if (tOShowOrderInfo == null) {
        break missingId;
      }

      // The cast to ScrollView runs after all lookups and throws ClassCastException for a layout
      // with any other top element.
      return new QuanetroOtherBinding((ScrollView) root, contNameDisallowContractor,
          fragmentTaximiterOtherToolbar, tOAddAdress, tOShowOrderInfo);
    }
    // id holds the ID assigned just before the failed lookup.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
