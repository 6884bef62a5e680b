/*
 * Binds the ticket creation form under a LinearLayout root: rows for origin, destination, date,
 * time, cost, car, tags and comment, then a bottom button row with two labels and a ProgressBar.
 * bind finds 32 required children in a fixed order inside a labeled block and leaves at the first
 * lookup that returns null, after which it throws, naming that id. inflate only creates the view
 * and hands it to bind, so both paths apply the same checks and the binding is never partly
 * filled.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import by.bertel.berteldriver.R;

/**
 * Binding for R.layout.hitchhike_create_ticket.
 */
public final class HitchhikeCreateTicketBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Container of the origin row; the row's hint and value TextViews are bound as separate fields,
   * so the row and its labels can be styled or given listeners independently.
   */
  @NonNull
  public final LinearLayout llPrinonoCreateTicketOrigin;

  @NonNull
  public final TextView tvPrinonoCreateTicketOriginHint;

  @NonNull
  public final TextView tvPrinonoCreateTicketOrigin;

  @NonNull
  public final LinearLayout llPrinonoCreateTicketDestination;

  @NonNull
  public final TextView tvPrinonoCreateTicketDestinationHint;

  @NonNull
  public final TextView tvPrinonoCreateTicketDestination;

  @NonNull
  public final LinearLayout llPrinonoCreateTicketDate;

  /**
   * Each of the date, time, cost, car, tags and comment rows holds a LinearLayout, an ImageView
   * and a TextView; the origin and destination rows have a hint TextView instead of an ImageView.
   */
  @NonNull
  public final ImageView ivPrinonoCreateTicketDateImage;

  @NonNull
  public final TextView tvPrinonoCreateTicketDate;

  @NonNull
  public final LinearLayout llPrinonoCreateTicketTime;

  @NonNull
  public final ImageView ivPrinonoCreateTicketTimeImage;

  @NonNull
  public final TextView tvPrinonoCreateTicketTime;

  @NonNull
  public final LinearLayout llPrinonoCreateTicketCost;

  @NonNull
  public final ImageView ivPrinonoCreateTicketCostImage;

  @NonNull
  public final TextView tvPrinonoCreateTicketCost;

  @NonNull
  public final LinearLayout llPrinonoCreateTicketCar;

  @NonNull
  public final ImageView ivPrinonoCreateTicketCarImage;

  @NonNull
  public final TextView tvPrinonoCreateTicketCar;

  @NonNull
  public final LinearLayout llPrinonoCreateTicketTags;

  @NonNull
  public final ImageView ivPrinonoCreateTicketTagsImage;

  @NonNull
  public final TextView tvPrinonoCreateTicketTags;

  /**
   * The tags and comment rows also carry an action ImageView plus a separate action view, typed
   * only as View.
   */
  @NonNull
  public final ImageView ivPrinonoCreateTicketTagsAction;

  @NonNull
  public final View vPrinonoCreateTicketTagsAction;

  @NonNull
  public final LinearLayout llPrinonoCreateTicketComment;

  @NonNull
  public final ImageView ivPrinonoCreateTicketCommentImage;

  @NonNull
  public final TextView tvPrinonoCreateTicketComment;

  @NonNull
  public final ImageView ivPrinonoCreateTicketCommentAction;

  @NonNull
  public final View vPrinonoCreateTicketCommentAction;

  /**
   * The button row holds two TextViews and the ProgressBar; all three are bound directly, not
   * through the row.
   */
  @NonNull
  public final LinearLayout llPrinonoCreateTicketButton;

  @NonNull
  public final TextView tvPrinonoCreateTicketButtonJaggedLeftLabel;

  @NonNull
  public final TextView tvPrinonoCreateTicketButtonRides;

  @NonNull
  public final ProgressBar pbPrinonoTicketCreate;

  /**
   * Private: instances come only from bind, after every argument has been checked against null;
   * the constructor itself stores them without checks.
   */
  private HitchhikeCreateTicketBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llPrinonoCreateTicketOrigin,
      @NonNull TextView tvPrinonoCreateTicketOriginHint,
      @NonNull TextView tvPrinonoCreateTicketOrigin,
      @NonNull LinearLayout llPrinonoCreateTicketDestination,
      @NonNull TextView tvPrinonoCreateTicketDestinationHint,
      @NonNull TextView tvPrinonoCreateTicketDestination,
      @NonNull LinearLayout llPrinonoCreateTicketDate,
      @NonNull ImageView ivPrinonoCreateTicketDateImage,
      @NonNull TextView tvPrinonoCreateTicketDate,
      @NonNull LinearLayout llPrinonoCreateTicketTime,
      @NonNull ImageView ivPrinonoCreateTicketTimeImage,
      @NonNull TextView tvPrinonoCreateTicketTime,
      @NonNull LinearLayout llPrinonoCreateTicketCost,
      @NonNull ImageView ivPrinonoCreateTicketCostImage,
      @NonNull TextView tvPrinonoCreateTicketCost,
      @NonNull LinearLayout llPrinonoCreateTicketCar,
      @NonNull ImageView ivPrinonoCreateTicketCarImage,
      @NonNull TextView tvPrinonoCreateTicketCar,
      @NonNull LinearLayout llPrinonoCreateTicketTags,
      @NonNull ImageView ivPrinonoCreateTicketTagsImage,
      @NonNull TextView tvPrinonoCreateTicketTags,
      @NonNull ImageView ivPrinonoCreateTicketTagsAction,
      @NonNull View vPrinonoCreateTicketTagsAction,
      @NonNull LinearLayout llPrinonoCreateTicketComment,
      @NonNull ImageView ivPrinonoCreateTicketCommentImage,
      @NonNull TextView tvPrinonoCreateTicketComment,
      @NonNull ImageView ivPrinonoCreateTicketCommentAction,
      @NonNull View vPrinonoCreateTicketCommentAction,
      @NonNull LinearLayout llPrinonoCreateTicketButton,
      @NonNull TextView tvPrinonoCreateTicketButtonJaggedLeftLabel,
      @NonNull TextView tvPrinonoCreateTicketButtonRides,
      @NonNull ProgressBar pbPrinonoTicketCreate) {
    // Plain field assignments; the constructor does no lookups of its own.
    this.rootView = rootView;
    this.llPrinonoCreateTicketOrigin = llPrinonoCreateTicketOrigin;
    this.tvPrinonoCreateTicketOriginHint = tvPrinonoCreateTicketOriginHint;
    this.tvPrinonoCreateTicketOrigin = tvPrinonoCreateTicketOrigin;
    this.llPrinonoCreateTicketDestination = llPrinonoCreateTicketDestination;
    this.tvPrinonoCreateTicketDestinationHint = tvPrinonoCreateTicketDestinationHint;
    this.tvPrinonoCreateTicketDestination = tvPrinonoCreateTicketDestination;
    this.llPrinonoCreateTicketDate = llPrinonoCreateTicketDate;
    this.ivPrinonoCreateTicketDateImage = ivPrinonoCreateTicketDateImage;
    this.tvPrinonoCreateTicketDate = tvPrinonoCreateTicketDate;
    this.llPrinonoCreateTicketTime = llPrinonoCreateTicketTime;
    this.ivPrinonoCreateTicketTimeImage = ivPrinonoCreateTicketTimeImage;
    this.tvPrinonoCreateTicketTime = tvPrinonoCreateTicketTime;
    this.llPrinonoCreateTicketCost = llPrinonoCreateTicketCost;
    this.ivPrinonoCreateTicketCostImage = ivPrinonoCreateTicketCostImage;
    this.tvPrinonoCreateTicketCost = tvPrinonoCreateTicketCost;
    this.llPrinonoCreateTicketCar = llPrinonoCreateTicketCar;
    this.ivPrinonoCreateTicketCarImage = ivPrinonoCreateTicketCarImage;
    this.tvPrinonoCreateTicketCar = tvPrinonoCreateTicketCar;
    this.llPrinonoCreateTicketTags = llPrinonoCreateTicketTags;
    this.ivPrinonoCreateTicketTagsImage = ivPrinonoCreateTicketTagsImage;
    this.tvPrinonoCreateTicketTags = tvPrinonoCreateTicketTags;
    this.ivPrinonoCreateTicketTagsAction = ivPrinonoCreateTicketTagsAction;
    this.vPrinonoCreateTicketTagsAction = vPrinonoCreateTicketTagsAction;
    this.llPrinonoCreateTicketComment = llPrinonoCreateTicketComment;
    this.ivPrinonoCreateTicketCommentImage = ivPrinonoCreateTicketCommentImage;
    this.tvPrinonoCreateTicketComment = tvPrinonoCreateTicketComment;
    this.ivPrinonoCreateTicketCommentAction = ivPrinonoCreateTicketCommentAction;
    this.vPrinonoCreateTicketCommentAction = vPrinonoCreateTicketCommentAction;
    this.llPrinonoCreateTicketButton = llPrinonoCreateTicketButton;
    this.tvPrinonoCreateTicketButtonJaggedLeftLabel = tvPrinonoCreateTicketButtonJaggedLeftLabel;
    this.tvPrinonoCreateTicketButtonRides = tvPrinonoCreateTicketButtonRides;
    this.pbPrinonoTicketCreate = pbPrinonoTicketCreate;
  }

  /**
   * Returns the root typed as LinearLayout, so callers need no cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HitchhikeCreateTicketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.hitchhike_create_ticket, parent, false);
    // parent may be null only when attachToParent is false; otherwise addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // Delegates all lookups to bind, so a change to the required set is made in one place.
    return bind(root);
  }

  /**
   * Accepts any already inflated view tree whose root is a LinearLayout; lookups cover the root's
   * descendants only, not the root itself.
   */
  @NonNull
  public static HitchhikeCreateTicketBinding bind(@NonNull View rootView) {
    // Updated before every lookup, so at any break it holds the id that was just searched for and
    // not found.
    int id;
    // Code after the block runs only through a break; a full pass ends with the return inside it.
    missingId: {
      // Origin row first: its container, then the hint and value labels. The order of these checks
      // decides which id is reported when several views are missing; for example, if both the
      // origin row and the progress bar are absent, the message names
      // ll_prinono_create_ticket_origin.
      id = R.id.ll_prinono_create_ticket_origin;
      LinearLayout llPrinonoCreateTicketOrigin = ViewBindings.findChildViewById(rootView, id);
      if (llPrinonoCreateTicketOrigin == null) {
        break missingId;
      }

      id = R.id.tv_prinono_create_ticket_origin_hint;
      TextView tvPrinonoCreateTicketOriginHint = ViewBindings.findChildViewById(rootView, id);
      if (tvPrinonoCreateTicketOriginHint == null) {
        break missingId;
      }

      id = R.id.tv_prinono_create_ticket_origin;
      TextView tvPrinonoCreateTicketOrigin = ViewBindings.findChildViewById(rootView, id);
      if (tvPrinonoCreateTicketOrigin == null) {
        break missingId;
      }

      // Destination row, with the same container, hint and value pattern as the origin row.
      id = R.id.ll_prinono_create_ticket_destination;
      LinearLayout llPrinonoCreateTicketDestination = ViewBindings.findChildViewById(rootView, id);
      if (llPrinonoCreateTicketDestination == null) {
        break missingId;
      }

      id = R.id.tv_prinono_create_ticket_destination_hint;
      TextView tvPrinonoCreateTicketDestinationHint = ViewBindings.findChildViewById(rootView, id);
      if (tvPrinonoCreateTicketDestinationHint == null) {
        break missingId;
      }

      id = R.id.tv_prinono_create_ticket_destination;
      TextView tvPrinonoCreateTicketDestination = ViewBindings.findChildViewById(rootView, id);
      if (tvPrinonoCreateTicketDestination == null) {
        break missingId;
      }

      // Date row: container, icon and value text, the same three-part pattern that the time, cost
      // and car rows follow below.
      id = R.id.ll_prinono_create_ticket_date;
      LinearLayout llPrinonoCreateTicketDate = ViewBindings.findChildViewById(rootView, id);
      if (llPrinonoCreateTicketDate == null) {
        break missingId;
      }

      id = R.id.iv_prinono_create_ticket_date_image;
      // The variable's declared type fixes the type that findChildViewById returns; a view of
      // another class under this id fails with ClassCastException here, not with the missing-view
      // message.
      ImageView ivPrinonoCreateTicketDateImage = ViewBindings.findChildViewById(rootView, id);
      if (ivPrinonoCreateTicketDateImage == null) {
        break missingId;
      }

      id = R.id.tv_prinono_create_ticket_date;
      TextView tvPrinonoCreateTicketDate = ViewBindings.findChildViewById(rootView, id);
      if (tvPrinonoCreateTicketDate == null) {
        break missingId;
      }

      // Time row: container, icon and value; a missing icon is reported as
      // iv_prinono_create_ticket_time_image even when the row's other views exist.
      id = R.id.ll_prinono_create_ticket_time;
      LinearLayout llPrinonoCreateTicketTime = ViewBindings.findChildViewById(rootView, id);
      if (llPrinonoCreateTicketTime == null) {
        break missingId;
      }

      id = R.id.iv_prinono_create_ticket_time_image;
      ImageView ivPrinonoCreateTicketTimeImage = ViewBindings.findChildViewById(rootView, id);
      if (ivPrinonoCreateTicketTimeImage == null) {
        break missingId;
      }

      id = R.id.tv_prinono_create_ticket_time;
      TextView tvPrinonoCreateTicketTime = ViewBindings.findChildViewById(rootView, id);
      if (tvPrinonoCreateTicketTime == null) {
        break missingId;
      }

      // Cost row, checked in the same container, icon, value order.
      id = R.id.ll_prinono_create_ticket_cost;
      LinearLayout llPrinonoCreateTicketCost = ViewBindings.findChildViewById(rootView, id);
      if (llPrinonoCreateTicketCost == null) {
        break missingId;
      }

      id = R.id.iv_prinono_create_ticket_cost_image;
      ImageView ivPrinonoCreateTicketCostImage = ViewBindings.findChildViewById(rootView, id);
      if (ivPrinonoCreateTicketCostImage == null) {
        break missingId;
      }

      id = R.id.tv_prinono_create_ticket_cost;
      TextView tvPrinonoCreateTicketCost = ViewBindings.findChildViewById(rootView, id);
      if (tvPrinonoCreateTicketCost == null) {
        break missingId;
      }

      // Car row, the last of the three-part rows.
      id = R.id.ll_prinono_create_ticket_car;
      LinearLayout llPrinonoCreateTicketCar = ViewBindings.findChildViewById(rootView, id);
      if (llPrinonoCreateTicketCar == null) {
        break missingId;
      }

      id = R.id.iv_prinono_create_ticket_car_image;
      ImageView ivPrinonoCreateTicketCarImage = ViewBindings.findChildViewById(rootView, id);
      if (ivPrinonoCreateTicketCarImage == null) {
        break missingId;
      }

      id = R.id.tv_prinono_create_ticket_car;
      TextView tvPrinonoCreateTicketCar = ViewBindings.findChildViewById(rootView, id);
      if (tvPrinonoCreateTicketCar == null) {
        break missingId;
      }

      // The tags row adds two more lookups after its value text, the action icon and a plain
      // action View, for five checks in all.
      id = R.id.ll_prinono_create_ticket_tags;
      LinearLayout llPrinonoCreateTicketTags = ViewBindings.findChildViewById(rootView, id);
      if (llPrinonoCreateTicketTags == null) {
        break missingId;
      }

      // The tags icon and the tags action icon are distinct ids and distinct fields; both are
      // required.
      id = R.id.iv_prinono_create_ticket_tags_image;
      ImageView ivPrinonoCreateTicketTagsImage = ViewBindings.findChildViewById(rootView, id);
      if (ivPrinonoCreateTicketTagsImage == null) {
        break missingId;
      }

      id = R.id.tv_prinono_create_ticket_tags;
      TextView tvPrinonoCreateTicketTags = ViewBindings.findChildViewById(rootView, id);
      if (tvPrinonoCreateTicketTags == null) {
        break missingId;
      }

      id = R.id.iv_prinono_create_ticket_tags_action;
      ImageView ivPrinonoCreateTicketTagsAction = ViewBindings.findChildViewById(rootView, id);
      if (ivPrinonoCreateTicketTagsAction == null) {
        break missingId;
      }

      id = R.id.v_prinono_create_ticket_tags_action;
      // Typed as View, so a widget of any class under this id passes; only absence fails.
      View vPrinonoCreateTicketTagsAction = ViewBindings.findChildViewById(rootView, id);
      if (vPrinonoCreateTicketTagsAction == null) {
        break missingId;
      }

      // The comment row mirrors the tags row, with the same five lookups in the same order.
      id = R.id.ll_prinono_create_ticket_comment;
      LinearLayout llPrinonoCreateTicketComment = ViewBindings.findChildViewById(rootView, id);
      if (llPrinonoCreateTicketComment == null) {
        break missingId;
      }

      id = R.id.iv_prinono_create_ticket_comment_image;
      ImageView ivPrinonoCreateTicketCommentImage = ViewBindings.findChildViewById(rootView, id);
      if (ivPrinonoCreateTicketCommentImage == null) {
        break missingId;
      }

      id = R.id.tv_prinono_create_ticket_comment;
      TextView tvPrinonoCreateTicketComment = ViewBindings.findChildViewById(rootView, id);
      if (tvPrinonoCreateTicketComment == null) {
        break missingId;
      }

      id = R.id.iv_prinono_create_ticket_comment_action;
      // The comment action icon and the plain comment action View are separate ids; both are
      // required, and a missing icon is reported before the View is searched.
      ImageView ivPrinonoCreateTicketCommentAction = ViewBindings.findChildViewById(rootView, id);
      if (ivPrinonoCreateTicketCommentAction == null) {
        break missingId;
      }

      id = R.id.v_prinono_create_ticket_comment_action;
      View vPrinonoCreateTicketCommentAction = ViewBindings.findChildViewById(rootView, id);
      if (vPrinonoCreateTicketCommentAction == null) {
        break missingId;
      }

      // Bottom button row: the container, two labels and then the ProgressBar, which is the last
      // of the 32 checks.
      id = R.id.ll_prinono_create_ticket_button;
      LinearLayout llPrinonoCreateTicketButton = ViewBindings.findChildViewById(rootView, id);
      if (llPrinonoCreateTicketButton == null) {
        break missingId;
      }

      // The two button labels are found before the progress bar, in the order given to the
      // constructor.
      id = R.id.tv_prinono_create_ticket_button_jagged_left_label;
      TextView tvPrinonoCreateTicketButtonJaggedLeftLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvPrinonoCreateTicketButtonJaggedLeftLabel == null) {
        break missingId;
      }

      id = R.id.tv_prinono_create_ticket_button_rides;
      TextView tvPrinonoCreateTicketButtonRides = ViewBindings.findChildViewById(rootView, id);
      if (tvPrinonoCreateTicketButtonRides == null) {
        break missingId;
      }

      // If this final lookup fails, id holds pb_prinono_ticket_create and the message names it,
      // even though all 31 earlier views were found.
      id = R.id.pb_prinono_ticket_create;
      ProgressBar pbPrinonoTicketCreate = ViewBindings.findChildViewById(rootView, id);
      if (pbPrinonoTicketCreate == null) {
        break missingId;
      }

      // Reached only when all 32 lookups returned non-null values; the cast requires the root to
      // be a LinearLayout and throws ClassCastException otherwise. Arguments follow the
      // constructor's parameter order, so a new view must be added at the same position in both.
      return new HitchhikeCreateTicketBinding((LinearLayout) rootView, llPrinonoCreateTicketOrigin, tvPrinonoCreateTicketOriginHint, tvPrinonoCreateTicketOrigin, llPrinonoCreateTicketDestination, tvPrinonoCreateTicketDestinationHint, tvPrinonoCreateTicketDestination, llPrinonoCreateTicketDate, ivPrinonoCreateTicketDateImage, tvPrinonoCreateTicketDate, llPrinonoCreateTicketTime, ivPrinonoCreateTicketTimeImage, tvPrinonoCreateTicketTime, llPrinonoCreateTicketCost, ivPrinonoCreateTicketCostImage, tvPrinonoCreateTicketCost, llPrinonoCreateTicketCar, ivPrinonoCreateTicketCarImage, tvPrinonoCreateTicketCar, llPrinonoCreateTicketTags, ivPrinonoCreateTicketTagsImage, tvPrinonoCreateTicketTags, ivPrinonoCreateTicketTagsAction, vPrinonoCreateTicketTagsAction, llPrinonoCreateTicketComment, ivPrinonoCreateTicketCommentImage, tvPrinonoCreateTicketComment, ivPrinonoCreateTicketCommentAction, vPrinonoCreateTicketCommentAction, llPrinonoCreateTicketButton, tvPrinonoCreateTicketButtonJaggedLeftLabel, tvPrinonoCreateTicketButtonRides, pbPrinonoTicketCreate);
    }
    // getResourceName gives the full resource name of the missing id, so the exception text shows
    // the layout entry name rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
