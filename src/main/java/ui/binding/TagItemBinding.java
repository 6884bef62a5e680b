/*
 * Binds one tag row: a LinearLayout root holding a SwitchButton and a name label. inflate builds a
 * new row and hands it to bind, and bind can also wrap a row view that already exists. bind looks
 * up the switch first, then the label, and the first one that is missing is named in the
 * exception.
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

import com.kyleduo.switchbutton.SwitchButton;

/**
 * Binding for R.layout.item_tag: one tag row with its name and switch.
 */
public final class TagItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SwitchButton sbTag;

  @NonNull
  public final TextView tvTag;

  private TagItemBinding(@NonNull LinearLayout rootView, @NonNull SwitchButton sbTag,
      @NonNull TextView tvTag) {
    this.rootView = rootView;
    this.sbTag = sbTag;
    this.tvTag = tvTag;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TagItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_tag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // inflate adds nothing of its own; all lookups and checks happen in bind.
    return bind(root);
  }

  @NonNull
  public static TagItemBinding bind(@NonNull View rootView) {
    // id holds the last id tried, so if the switch is found but the label is not, the message
    // names tv_tag.
    int id;
    missingId: {
      id = R.id.sb_tag;
      SwitchButton sbTag = ViewBindings.findChildViewById(rootView, id);
      if (sbTag == null) {
        break missingId;
      }

      id = R.id.tv_tag;
      TextView tvTag = ViewBindings.findChildViewById(rootView, id);
      if (tvTag == null) {
        break missingId;
      }

      // The cast runs only after both children are found; a root that is not a LinearLayout throws
      // ClassCastException.
      return new TagItemBinding((LinearLayout) rootView, sbTag, tvTag);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
