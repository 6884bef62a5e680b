/*
 * Inflates the addresses layout and binds four required children under its LinearLayout root: a
 * Toolbar, an EditText, a loading View and a RecyclerView. Lookups run in a fixed order inside a
 * labeled block; the first one that returns null leaves the block, and inflate then throws, naming
 * that view's id.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import by.bertel.berteldriver.R;

import ru.aldera.hivetaxidriverapp.common.views.Toolbar;

/**
 * Binding for R.layout.hitchhike_addresses: toolbar, search field, spinner and the address list.
 */
public final class HitchhikeAddressesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final EditText etPrinonoAddressesSearch;

  @NonNull
  public final View loadingView;

  @NonNull
  public final RecyclerView rvAddresses;

  private HitchhikeAddressesBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar,
      @NonNull EditText etPrinonoAddressesSearch, @NonNull View loadingView,
      @NonNull RecyclerView rvAddresses) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.etPrinonoAddressesSearch = etPrinonoAddressesSearch;
    this.loadingView = loadingView;
    this.rvAddresses = rvAddresses;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static HitchhikeAddressesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View rootView = inflater.inflate(R.layout.hitchhike_addresses, parent, false);
    if (attachToParent) {
      parent.addView(rootView);
    }
    // id always holds the id most recently looked up, so after a break it names the view that was
    // not found.
    int id;
    // Each failed lookup breaks out of this block; the return inside it runs only when all four
    // succeed.
    missingId: {
      id = R.id.toolbar_prinono_addresses;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.et_prinono_addresses_search;
      EditText etPrinonoAddressesSearch = ViewBindings.findChildViewById(rootView, id);
      if (etPrinonoAddressesSearch == null) {
        break missingId;
      }

      id = R.id.pb_prinono_addresses;
      View loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.rv_prinono_addresses;
      RecyclerView rvAddresses = ViewBindings.findChildViewById(rootView, id);
      if (rvAddresses == null) {
        break missingId;
      }

      return new HitchhikeAddressesBinding((LinearLayout) rootView, toolbar,
          etPrinonoAddressesSearch, loadingView, rvAddresses);
    }
    // getResourceName turns the numeric id into its full resource name; for example, if the
    // toolbar and search field are found but pb_prinono_addresses is not, the message ends with
    // that entry's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
