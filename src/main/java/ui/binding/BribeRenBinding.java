/*
 * Inflates the fragment_edit_adress_list layout and exposes its list, toolbar and choose button as
 * typed fields. The static inflate method is the only way to build an instance. It inflates the
 * layout and attaches it if asked. It then looks up four required children in a fixed order and
 * throws a NullPointerException naming the first one absent. The app bar must be present, but no
 * field keeps it.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import by.bertel.berteldriver.R;

import com.google.android.material.appbar.AppBarLayout;

import ru.aldera.hivetaxidriverapp.common.views.Toolbar;

public final class BribeRenBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ImageButton chooseButton;

  private BribeRenBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView list,
      @NonNull AppBarLayout appBarLayout, @NonNull Toolbar toolbar,
      @NonNull ImageButton chooseButton) {
    this.rootView = rootView;
    this.list = list;
    this.toolbar = toolbar;
    this.chooseButton = chooseButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return this.rootView;
  }

  @NonNull
  public static BribeRenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToParent false lets the inflater build layout params from parent
    // without adding the view. Attaching is done by hand below, so attachToParent true needs a
    // non-null parent.
    View view = inflater.inflate(R.layout.fragment_edit_adress_list, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    // id is set before each lookup, so after a break out of the labelled block it still holds the
    // resource ID that was not found.
    int id;
    missingId: {
      id = R.id.aa_list;
      RecyclerView list = ViewBindings.findChildViewById(view, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(view, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.fragment_add_edit_address_toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(view, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.ib_choose_address_success;
      ImageButton chooseButton = ViewBindings.findChildViewById(view, id);
      if (chooseButton == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so a layout whose top view has another type throws
      // ClassCastException here.
      return new BribeRenBinding((ConstraintLayout) view, list, appBarLayout, toolbar,
          chooseButton);
    }
    // getResourceName gives the full "package:id/name" form. For example, a missing aa_list yields
    // "Missing required view with ID: " followed by the package and id/aa_list.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
