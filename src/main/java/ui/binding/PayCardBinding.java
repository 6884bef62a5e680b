/*
 * Inflates the f_pay_card layout and checks that eight child views exist beneath its root, naming
 * the first absent one by its resource name. The static inflate method is the only way to build an
 * instance, since the constructor is private. It inflates, optionally attaches to the parent, and
 * runs the lookups in a fixed order inside a labeled block before calling the constructor. Only
 * the root is kept, so callers reach the children through getRoot.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import by.bertel.berteldriver.R;

import ru.aldera.hivetaxidriverapp.common.views.Toolbar;

public final class PayCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Receives every looked-up child but stores only the root; the child arguments only show that
   * each lookup succeeded.
   */
  private PayCardBinding(@NonNull LinearLayout rootView, @NonNull TextView ofertaLink,
      @NonNull TextView pcAddcard, @NonNull LinearLayout pcCardlist,
      @NonNull TextView pcComissionValue, @NonNull TextView pcContinue,
      @NonNull LinearLayout pcMoneyPlacement, @NonNull EditText pcMoneySumm,
      @NonNull Toolbar pcToolbar) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PayCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the parent supply layout parameters without the inflater
    // attaching the view, and the step below attaches it instead. A true attachToParent therefore
    // needs a non-null parent, or addView throws NullPointerException.
    View rootView = inflater.inflate(R.layout.f_pay_card, parent, false);
    if (attachToParent) {
      parent.addView(rootView);
    }
    // Holds the ID being looked up, so a missing view can be reported by name.
    int id;
    // Each failed lookup leaves its ID in id and breaks out of this block, so the view named in
    // the error is the first one missing in this order. The code after the block runs only on that
    // path.
    missingId: {
      id = R.id.oferta_link;
      TextView ofertaLink = ViewBindings.findChildViewById(rootView, id);
      if (ofertaLink == null) {
        break missingId;
      }

      id = R.id.pc_addcard;
      TextView pcAddcard = ViewBindings.findChildViewById(rootView, id);
      if (pcAddcard == null) {
        break missingId;
      }

      id = R.id.pc_cardlist;
      LinearLayout pcCardlist = ViewBindings.findChildViewById(rootView, id);
      if (pcCardlist == null) {
        break missingId;
      }

      id = R.id.pc_comission_value;
      TextView pcComissionValue = ViewBindings.findChildViewById(rootView, id);
      if (pcComissionValue == null) {
        break missingId;
      }

      id = R.id.pc_continue;
      TextView pcContinue = ViewBindings.findChildViewById(rootView, id);
      if (pcContinue == null) {
        break missingId;
      }

      id = R.id.pc_money_placement;
      LinearLayout pcMoneyPlacement = ViewBindings.findChildViewById(rootView, id);
      if (pcMoneyPlacement == null) {
        break missingId;
      }

      id = R.id.pc_money_summ;
      EditText pcMoneySumm = ViewBindings.findChildViewById(rootView, id);
      if (pcMoneySumm == null) {
        break missingId;
      }

      id = R.id.pc_toolbar;
      Toolbar pcToolbar = ViewBindings.findChildViewById(rootView, id);
      if (pcToolbar == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException.
      return new PayCardBinding((LinearLayout) rootView, ofertaLink, pcAddcard, pcCardlist,
          pcComissionValue, pcContinue, pcMoneyPlacement, pcMoneySumm, pcToolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
