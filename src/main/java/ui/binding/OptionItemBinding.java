/*
 * View binding for an option row: bind finds the switch and title by id under a given root and
 * wraps them, with the root cast to ConstraintLayout, in a new instance; getRoot returns that
 * root.
 */
package ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import by.bertel.berteldriver.R;

import com.kyleduo.switchbutton.SwitchButton;

public final class OptionItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SwitchButton switchOption;

  @NonNull
  public final TextView title;

  private OptionItemBinding(@NonNull ConstraintLayout rootView, @NonNull SwitchButton switchOption,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.switchOption = switchOption;
    this.title = title;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static OptionItemBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it naming the first missing view, whose
    // resource name goes into the NullPointerException after the block.
    missingId: {
      id = R.id.sw_item_option;
      SwitchButton switchOption = ViewBindings.findChildViewById(rootView, id);
      if (switchOption == null) {
        break missingId;
      }

      id = R.id.tv_item_option_title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new OptionItemBinding((ConstraintLayout) rootView, switchOption, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
