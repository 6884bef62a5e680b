/*
 * Inflates the address-choosing layout, checks that each required child exists, and exposes seven
 * of them as final fields. inflate looks the views up in a fixed order and throws a
 * NullPointerException naming the first missing id. If none is missing, it passes them all to the
 * private constructor along with the root.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import by.bertel.berteldriver.R;

import com.google.android.material.appbar.AppBarLayout;

import ru.aldera.hivetaxidriverapp.common.views.Toolbar;

public final class ViewChooseAddressBinding implements ViewBinding {
  /**
   * The ConstraintLayout root returned by getRoot; inflate casts the inflated root to this type,
   * so a different root element ends in ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText etChooseAddress;

  @NonNull
  public final FrameLayout flChooseAddressMapContainer;

  @NonNull
  public final ImageButton ibChooseAddressSuccess;

  @NonNull
  public final ImageView ivChooseAddressClearSearch;

  @NonNull
  public final LinearLayout llChooseAddressAddressesListContainer;

  @NonNull
  public final RecyclerView rvChooseAddressAddressesList;

  @NonNull
  public final Toolbar toolbarChooseAddress;

  /**
   * aplChooseAddress and rootLayout are accepted but not stored; rootLayout is the same object as
   * rootView, since inflate passes root for both.
   */
  private ViewChooseAddressBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout aplChooseAddress, @NonNull EditText etChooseAddress,
      @NonNull FrameLayout flChooseAddressMapContainer, @NonNull ImageButton ibChooseAddressSuccess,
      @NonNull ImageView ivChooseAddressClearSearch,
      @NonNull LinearLayout llChooseAddressAddressesListContainer,
      @NonNull RecyclerView rvChooseAddressAddressesList, @NonNull Toolbar toolbarChooseAddress,
      @NonNull ConstraintLayout rootLayout) {
    this.rootView = rootView;
    this.etChooseAddress = etChooseAddress;
    this.flChooseAddressMapContainer = flChooseAddressMapContainer;
    this.ibChooseAddressSuccess = ibChooseAddressSuccess;
    this.ivChooseAddressClearSearch = ivChooseAddressClearSearch;
    this.llChooseAddressAddressesListContainer = llChooseAddressAddressesListContainer;
    this.rvChooseAddressAddressesList = rvChooseAddressAddressesList;
    this.toolbarChooseAddress = toolbarChooseAddress;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewChooseAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is inflated detached and attached by hand so root stays the layout's own top view;
    // attachToParent true with a null parent throws from parent.addView.
    View root = inflater.inflate(R.layout.view_choose_address, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }

    // id always holds the view being looked up, so a failed lookup can name it in the exception.
    int id;
    // Every lookup here is required: a break skips construction and lands on the throw with id
    // still holding the failed lookup, e.g. a missing et_choose_address stops the sequence before
    // any later id is checked.
    missingId: {
      // The app bar must exist even though it is not kept as a field, so removing it from the
      // layout makes inflation throw.
      id = R.id.apl_choose_address;
      AppBarLayout aplChooseAddress = ViewBindings.findChildViewById(root, id);
      if (aplChooseAddress == null) {
        break missingId;
      }

      id = R.id.et_choose_address;
      EditText etChooseAddress = ViewBindings.findChildViewById(root, id);
      if (etChooseAddress == null) {
        break missingId;
      }

      id = R.id.fl_choose_address_map_container;
      FrameLayout flChooseAddressMapContainer = ViewBindings.findChildViewById(root, id);
      if (flChooseAddressMapContainer == null) {
        break missingId;
      }

      id = R.id.ib_choose_address_success;
      ImageButton ibChooseAddressSuccess = ViewBindings.findChildViewById(root, id);
      if (ibChooseAddressSuccess == null) {
        break missingId;
      }

      id = R.id.iv_choose_address_clear_search;
      ImageView ivChooseAddressClearSearch = ViewBindings.findChildViewById(root, id);
      if (ivChooseAddressClearSearch == null) {
        break missingId;
      }

      id = R.id.ll_choose_address_addresses_list_container;
      LinearLayout llChooseAddressAddressesListContainer = ViewBindings.findChildViewById(root, id);
      if (llChooseAddressAddressesListContainer == null) {
        break missingId;
      }

      id = R.id.rv_choose_address_addresses_list;
      RecyclerView rvChooseAddressAddressesList = ViewBindings.findChildViewById(root, id);
      if (rvChooseAddressAddressesList == null) {
        break missingId;
      }

      id = R.id.toolbar_choose_address;
      Toolbar toolbarChooseAddress = ViewBindings.findChildViewById(root, id);
      if (toolbarChooseAddress == null) {
        break missingId;
      }

      // Reaching this point means all eight lookups succeeded; the same root object is cast again
      // for the constructor's first argument.
      ConstraintLayout rootLayout = (ConstraintLayout) root;

      return new ViewChooseAddressBinding((ConstraintLayout) root, aplChooseAddress, etChooseAddress,
          flChooseAddressMapContainer, ibChooseAddressSuccess, ivChooseAddressClearSearch,
          llChooseAddressAddressesListContainer, rvChooseAddressAddressesList, toolbarChooseAddress,
          rootLayout);
    }
    // Converts the failing id to its full resource name so the message identifies which view the
    // layout lacks.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
