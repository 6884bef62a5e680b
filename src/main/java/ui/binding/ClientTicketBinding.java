/*
 * Wraps a ticket row inflated from item_prinono_client_ticket and exposes seven children as final
 * fields: four text views for date, origin, destination and cost, and passenger, cargo and package
 * icons. inflate creates the row and passes it to bind. bind looks up each child by id, in that
 * order. It either builds the binding or throws, naming the first id it could not find.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import by.bertel.berteldriver.R;

/**
 * Binding for R.layout.item_prinono_client_ticket.
 */
public final class ClientTicketBinding implements ViewBinding {
  /**
   * Held privately and returned by getRoot, which narrows the return type to LinearLayout so
   * callers need no cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final TextView originText;

  @NonNull
  public final TextView destinationText;

  @NonNull
  public final TextView costText;

  @NonNull
  public final AppCompatImageView passengerIcon;

  @NonNull
  public final AppCompatImageView cargoIcon;

  @NonNull
  public final AppCompatImageView packageIcon;

  private ClientTicketBinding(@NonNull LinearLayout rootView,
      @NonNull TextView dateText,
      @NonNull TextView originText,
      @NonNull TextView destinationText,
      @NonNull TextView costText,
      @NonNull AppCompatImageView passengerIcon,
      @NonNull AppCompatImageView cargoIcon,
      @NonNull AppCompatImageView packageIcon) {
    this.rootView = rootView;
    this.dateText = dateText;
    this.originText = originText;
    this.destinationText = destinationText;
    this.costText = costText;
    this.passengerIcon = passengerIcon;
    this.cargoIcon = cargoIcon;
    this.packageIcon = packageIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * When attachToParent is true, parent must be non-null, because addView is called on it.
   */
  @NonNull
  public static ClientTicketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from the parent
    // while still returning the row itself. With true, the inflater would return the parent, and
    // bind would then search the wrong tree.
    View root = inflater.inflate(R.layout.item_prinono_client_ticket, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ClientTicketBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after a break it still holds the id of the lookup
    // that failed.
    int id;
    // Lookups run in declared order, and the first null jumps past the return. For example, if the
    // origin view is missing, id ends as tv_prinono_client_ticket_origin and no later id is tried.
    missingId: {
      id = R.id.tv_prinono_client_ticket_date;
      TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.tv_prinono_client_ticket_origin;
      TextView originText = ViewBindings.findChildViewById(rootView, id);
      if (originText == null) {
        break missingId;
      }

      id = R.id.tv_prinono_client_ticket_destination;
      TextView destinationText = ViewBindings.findChildViewById(rootView, id);
      if (destinationText == null) {
        break missingId;
      }

      id = R.id.tv_prinono_client_ticket_cost;
      TextView costText = ViewBindings.findChildViewById(rootView, id);
      if (costText == null) {
        break missingId;
      }

      id = R.id.iv__prinono_client_ticket_passenger;
      AppCompatImageView passengerIcon = ViewBindings.findChildViewById(rootView, id);
      if (passengerIcon == null) {
        break missingId;
      }

      id = R.id.iv__prinono_client_ticket_cargo;
      AppCompatImageView cargoIcon = ViewBindings.findChildViewById(rootView, id);
      if (cargoIcon == null) {
        break missingId;
      }

      id = R.id.iv__prinono_client_ticket_package;
      AppCompatImageView packageIcon = ViewBindings.findChildViewById(rootView, id);
      if (packageIcon == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root passed to bind is not a LinearLayout, even
      // when every child was found.
      return new ClientTicketBinding((LinearLayout) rootView, dateText, originText, destinationText, costText, passengerIcon, cargoIcon, packageIcon);
    }
    // Reached only by a break. getResourceName turns the numeric id into its package:type/name
    // form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
