/*
 * Inflates the ticket info layout into a NestedScrollView and exposes twelve of its children as
 * public fields, which callers fill with ticket text and use for the action button. Construction
 * goes only through inflate. It inflates, optionally attaches, looks up sixteen IDs in a fixed
 * order within a labeled block, and passes every found view to the private constructor, which
 * keeps the fields it needs. A missing ID stops the lookups at once and becomes a
 * NullPointerException carrying its resource name, so no partly filled binding is returned.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import by.bertel.berteldriver.R;

/**
 * Holds the views of view_prinono_ticket_info, rooted in a NestedScrollView. Inflate checks
 * sixteen child IDs. Twelve of them back public fields, while the origin and destination icons and
 * layouts are only checked, so those four must also remain in the layout.
 */
public final class PrinonoTicketInfoBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same object as the inflated layout root.
   */
  @NonNull
  private final NestedScrollView rootView;

  /**
   * Bound to btn_prinono_ticket_info_action, the first ID checked, so a layout lacking it is
   * reported before any other missing view.
   */
  @NonNull
  public final Button actionButton;

  /**
   * Typed as AppCompatImageView, like the package and passenger icons, while the origin and
   * destination icons are looked up only as ImageView.
   */
  @NonNull
  public final AppCompatImageView cargoIcon;

  @NonNull
  public final AppCompatImageView packageIcon;

  @NonNull
  public final AppCompatImageView passengerIcon;

  @NonNull
  public final TextView commentText;

  @NonNull
  public final TextView costText;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final TextView destinationText;

  @NonNull
  public final TextView originText;

  @NonNull
  public final TextView phoneText;

  @NonNull
  public final TextView titleText;

  /**
   * Typed as plain View, so any view class carrying v_prinono_ticket_info_title_divider passes the
   * lookup.
   */
  @NonNull
  public final View titleDivider;

  /**
   * Gets destinationIcon, originIcon, destinationLayout, originLayout and scrollRoot but keeps
   * none of them; scrollRoot is the same object passed as rootView.
   */
  private PrinonoTicketInfoBinding(@NonNull NestedScrollView rootView,
      @NonNull Button actionButton, @NonNull AppCompatImageView cargoIcon,
      @NonNull ImageView destinationIcon, @NonNull ImageView originIcon,
      @NonNull AppCompatImageView packageIcon, @NonNull AppCompatImageView passengerIcon,
      @NonNull LinearLayout destinationLayout, @NonNull LinearLayout originLayout,
      @NonNull TextView commentText, @NonNull TextView costText, @NonNull TextView dateText,
      @NonNull TextView destinationText, @NonNull TextView originText, @NonNull TextView phoneText,
      @NonNull TextView titleText, @NonNull View titleDivider, @NonNull NestedScrollView scrollRoot) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.cargoIcon = cargoIcon;
    this.packageIcon = packageIcon;
    this.passengerIcon = passengerIcon;
    this.commentText = commentText;
    this.costText = costText;
    this.dateText = dateText;
    this.destinationText = destinationText;
    this.originText = originText;
    this.phoneText = phoneText;
    this.titleText = titleText;
    this.titleDivider = titleDivider;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PrinonoTicketInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here; attaching happens below, and a true
    // attachToParent with a null parent makes addView throw NullPointerException.
    View rootView = inflater.inflate(R.layout.view_prinono_ticket_info, parent, false);
    if (attachToParent) {
      parent.addView(rootView);
    }
    // Holds the ID being looked up, so a missing view can be reported by name.
    int id;
    // Lookups run top to bottom, and each break leaves the failing ID in id. With both the comment
    // and cost texts missing, only tv_prinono_client_ticket_comment is reported, because it is
    // checked first.
    missingId: {
      id = R.id.btn_prinono_ticket_info_action;
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.iv__prinono_client_ticket_cargo;
      AppCompatImageView cargoIcon = ViewBindings.findChildViewById(rootView, id);
      if (cargoIcon == null) {
        break missingId;
      }

      // The origin and destination icons are assigned to ImageView, so any ImageView subclass with
      // these IDs satisfies the check.
      id = R.id.iv_prinono_client_ticket_destination;
      ImageView destinationIcon = ViewBindings.findChildViewById(rootView, id);
      if (destinationIcon == null) {
        break missingId;
      }

      id = R.id.iv_prinono_client_ticket_origin;
      ImageView originIcon = ViewBindings.findChildViewById(rootView, id);
      if (originIcon == null) {
        break missingId;
      }

      id = R.id.iv__prinono_client_ticket_package;
      AppCompatImageView packageIcon = ViewBindings.findChildViewById(rootView, id);
      if (packageIcon == null) {
        break missingId;
      }

      id = R.id.iv__prinono_client_ticket_passenger;
      AppCompatImageView passengerIcon = ViewBindings.findChildViewById(rootView, id);
      if (passengerIcon == null) {
        break missingId;
      }

      // The two LinearLayout lookups only confirm that these views are present; nothing from them
      // reaches a field.
      id = R.id.ll_prinono_client_ticket_destination;
      LinearLayout destinationLayout = ViewBindings.findChildViewById(rootView, id);
      if (destinationLayout == null) {
        break missingId;
      }

      id = R.id.ll_prinono_client_ticket_origin;
      LinearLayout originLayout = ViewBindings.findChildViewById(rootView, id);
      if (originLayout == null) {
        break missingId;
      }

      id = R.id.tv_prinono_client_ticket_comment;
      TextView commentText = ViewBindings.findChildViewById(rootView, id);
      if (commentText == null) {
        break missingId;
      }

      id = R.id.tv_prinono_client_ticket_cost;
      TextView costText = ViewBindings.findChildViewById(rootView, id);
      if (costText == null) {
        break missingId;
      }

      id = R.id.tv_prinono_client_ticket_date;
      TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.tv_prinono_client_ticket_destination;
      TextView destinationText = ViewBindings.findChildViewById(rootView, id);
      if (destinationText == null) {
        break missingId;
      }

      id = R.id.tv_prinono_client_ticket_origin;
      TextView originText = ViewBindings.findChildViewById(rootView, id);
      if (originText == null) {
        break missingId;
      }

      id = R.id.tv_prinono_client_ticket_phone;
      TextView phoneText = ViewBindings.findChildViewById(rootView, id);
      if (phoneText == null) {
        break missingId;
      }

      id = R.id.tv_prinono_ticket_info_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.v_prinono_ticket_info_title_divider;
      View titleDivider = ViewBindings.findChildViewById(rootView, id);
      if (titleDivider == null) {
        break missingId;
      }

      // A second reference to the root; the cast throws ClassCastException if the layout's root is
      // not a NestedScrollView.
      NestedScrollView scrollRoot = (NestedScrollView) rootView;

      return new PrinonoTicketInfoBinding((NestedScrollView) rootView, actionButton, cargoIcon,
          destinationIcon, originIcon, packageIcon, passengerIcon, destinationLayout, originLayout,
          commentText, costText, dateText, destinationText, originText, phoneText, titleText,
          titleDivider, scrollRoot);
    }
    // For example, a layout without the phone text gives "Missing required view with ID:
    // <package>:id/tv_prinono_client_ticket_phone".
    String missingId = rootView.getResources().getResourceName(id);
    // A layout mismatch surfaces as NullPointerException, the same exception type every binding in
    // this package throws for a missing view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
