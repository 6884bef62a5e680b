/*
 * Binds the tickets screen under a FrameLayout root: a Toolbar, a SwipeRefreshLayout, the main
 * RecyclerView, an add button, empty and error views, and a second RecyclerView that may be
 * absent. bind checks the six required views in order and throws on the first one missing, naming
 * its id; the optional list is looked up last and stored as null when not found. inflate creates
 * the layout and hands it to bind.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import by.bertel.berteldriver.R;

import ru.aldera.hivetaxidriverapp.common.views.Toolbar;

/**
 * Binding for R.layout.hitchhike_tickets.
 */
public final class HitchhikeTicketsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final RecyclerView ticketsRecycler;

  /**
   * Held as a plain View, so callers can set listeners and visibility but need a cast for anything
   * specific to its actual class.
   */
  @NonNull
  public final View addButton;

  @NonNull
  public final View emptyView;

  @NonNull
  public final TextView errorText;

  /** Only the landscape layout has the side list with the filters. */
  @Nullable
  public final RecyclerView extraTicketsRecycler;

  private HitchhikeTicketsBinding(@NonNull FrameLayout rootView,
      @NonNull Toolbar toolbar,
      @NonNull SwipeRefreshLayout swipeRefresh,
      @NonNull RecyclerView ticketsRecycler,
      @NonNull View addButton,
      @NonNull View emptyView,
      @NonNull TextView errorText,
      @Nullable RecyclerView extraTicketsRecycler) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.swipeRefresh = swipeRefresh;
    this.ticketsRecycler = ticketsRecycler;
    this.addButton = addButton;
    this.emptyView = emptyView;
    this.errorText = errorText;
    this.extraTicketsRecycler = extraTicketsRecycler;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HitchhikeTicketsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.hitchhike_tickets, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Public so a tree inflated by other means can be wrapped, provided its root is a FrameLayout.
   */
  @NonNull
  public static HitchhikeTicketsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.toolbar_prinono_tickets;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.srl_prinono_tickets;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.rv_prinono_tickets;
      RecyclerView ticketsRecycler = ViewBindings.findChildViewById(rootView, id);
      if (ticketsRecycler == null) {
        break missingId;
      }

      id = R.id.fab_prinono_tickets_add;
      View addButton = ViewBindings.findChildViewById(rootView, id);
      if (addButton == null) {
        break missingId;
      }

      // emptyView only needs to be some View here; errorText below must be a TextView, or the
      // assignment throws ClassCastException.
      id = R.id.tv_prinono_tickets_empty;
      View emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.tv_prinono_tickets_error;
      TextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      // The optional list is looked up without a null check, so a layout lacking
      // rv_prinono_tickets_filters still binds and the field is null; callers must check it before
      // use.
      return new HitchhikeTicketsBinding((FrameLayout) rootView, toolbar, swipeRefresh, ticketsRecycler, addButton, emptyView, errorText,
          ViewBindings.findChildViewById(rootView, R.id.rv_prinono_tickets_filters));
    }
    // Converts the id of the first missing required view to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
