/*
 * Binds a single-choice row to its AppCompatRadioButton and name text, keeping the root as a plain
 * View with no cast. bind checks the two ids in order and reports the first missing one by its
 * resource name.
 */
package ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import by.bertel.berteldriver.R;

/**
 * Binding for R.layout.item_single_choice: a radio button and the item's name.
 */
public final class ItemSingleChoiceBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatRadioButton rbItemSingleChoice;

  @NonNull
  public final TextView tvItemSingleChoice;

  private ItemSingleChoiceBinding(@NonNull View rootView,
      @NonNull AppCompatRadioButton rbItemSingleChoice, @NonNull TextView tvItemSingleChoice) {
    this.rootView = rootView;
    this.rbItemSingleChoice = rbItemSingleChoice;
    this.tvItemSingleChoice = tvItemSingleChoice;
  }

  @Override
  @NonNull
  public View getRoot() {
    return this.rootView;
  }

  @NonNull
  public static ItemSingleChoiceBinding bind(@NonNull View view) {
    // id always holds the id being looked up, so when a break leaves the labeled block it still
    // names the view that was null.
    int id;
    missingId: {
      id = R.id.rb_item_single_choice;
      AppCompatRadioButton radio = ViewBindings.findChildViewById(view, id);
      if (radio == null) {
        break missingId;
      }
      id = R.id.tv_item_single_choice;
      TextView name = ViewBindings.findChildViewById(view, id);
      if (name == null) {
        break missingId;
      }
      // This return skips the throw below, so the code after the block runs only on a break.
      return new ItemSingleChoiceBinding(view, radio, name);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
