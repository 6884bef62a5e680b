/*
 * Binds the tag sheet's Button and tag container LinearLayout under a LinearLayout root; inflate
 * creates the view and delegates to bind, which can also wrap a view inflated elsewhere.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import by.bertel.berteldriver.R;

/**
 * Binding for R.layout.hitchhike_ticket_tags: the tag rows container and the confirm button.
 */
public final class HitchhikeTicketTagsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnConfirm;

  @NonNull
  public final LinearLayout llPrinonoTicketTags;

  private HitchhikeTicketTagsBinding(@NonNull LinearLayout rootView, @NonNull Button btnConfirm,
      @NonNull LinearLayout llPrinonoTicketTags) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.llPrinonoTicketTags = llPrinonoTicketTags;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static HitchhikeTicketTagsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.hitchhike_ticket_tags, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Lookup is shared with bind so that both entry points apply the same checks.
    return bind(root);
  }

  /**
   * rootView must be a LinearLayout; otherwise the cast at the constructor call throws
   * ClassCastException after both lookups have succeeded.
   */
  @NonNull
  public static HitchhikeTicketTagsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The button is checked first, so when both views are absent the exception names
      // btn_confirm.
      id = R.id.btn_confirm;
      Button btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.ll_prinono_ticket_tags;
      LinearLayout llPrinonoTicketTags = ViewBindings.findChildViewById(rootView, id);
      if (llPrinonoTicketTags == null) {
        break missingId;
      }

      return new HitchhikeTicketTagsBinding((LinearLayout) rootView, btnConfirm, llPrinonoTicketTags);
    }
    // Reached only through a break, with id set to the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
