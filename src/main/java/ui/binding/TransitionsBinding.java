/*
 * Inflates view_transitions and binds a transaction screen: a recycler view, a toolbar and three
 * filter entries (all, replenishments, withdrawal), each made of a layout, an icon and a text.
 * inflate checks twelve children in order and throws a NullPointerException naming the first
 * missing ID. Eleven of them become public fields, while the app bar is required but not kept. All
 * fields are final and set once in the private constructor, so a binding always points at the
 * views of one inflation.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import by.bertel.berteldriver.R;

import com.google.android.material.appbar.AppBarLayout;

import ru.aldera.hivetaxidriverapp.common.views.Toolbar;

public final class TransitionsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The three filters each have an icon, a layout and a text field, named with the same All,
   * Replenishments or Withdrawal part, so matching views can be paired by name.
   */
  @NonNull
  public final ImageView filterAllIcon;

  @NonNull
  public final ImageView filterReplenishmentsIcon;

  @NonNull
  public final ImageView filterWithdrawalIcon;

  @NonNull
  public final LinearLayout filterAllLayout;

  @NonNull
  public final LinearLayout filterReplenishmentsLayout;

  @NonNull
  public final LinearLayout filterWithdrawalLayout;

  @NonNull
  public final RecyclerView transactionsList;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView filterAllText;

  @NonNull
  public final TextView filterReplenishmentsText;

  @NonNull
  public final TextView filterWithdrawalText;

  /**
   * The second parameter receives the app bar but is not assigned. The remaining arguments map
   * one-to-one onto the eleven public fields, in the same order inflate finds them.
   */
  private TransitionsBinding(@NonNull ConstraintLayout rootView, @NonNull AppBarLayout view,
      @NonNull ImageView filterAllIcon, @NonNull ImageView filterReplenishmentsIcon,
      @NonNull ImageView filterWithdrawalIcon, @NonNull LinearLayout filterAllLayout,
      @NonNull LinearLayout filterReplenishmentsLayout,
      @NonNull LinearLayout filterWithdrawalLayout, @NonNull RecyclerView transactionsList,
      @NonNull Toolbar toolbar, @NonNull TextView filterAllText,
      @NonNull TextView filterReplenishmentsText, @NonNull TextView filterWithdrawalText) {
    this.rootView = rootView;
    this.filterAllIcon = filterAllIcon;
    this.filterReplenishmentsIcon = filterReplenishmentsIcon;
    this.filterWithdrawalIcon = filterWithdrawalIcon;
    this.filterAllLayout = filterAllLayout;
    this.filterReplenishmentsLayout = filterReplenishmentsLayout;
    this.filterWithdrawalLayout = filterWithdrawalLayout;
    this.transactionsList = transactionsList;
    this.toolbar = toolbar;
    this.filterAllText = filterAllText;
    this.filterReplenishmentsText = filterReplenishmentsText;
    this.filterWithdrawalText = filterWithdrawalText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return this.rootView;
  }

  @NonNull
  public static TransitionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params; the view is added by hand below when attachToParent is
    // true, which then needs a non-null parent.
    View view = inflater.inflate(R.layout.view_transitions, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    int id;
    missingId: {
      // The app bar is looked up first, so when it and any later child are both missing, the error
      // names abl_view_money.
      id = R.id.abl_view_money;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(view, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.iv_money_filter_all;
      // Lookups run by view type, then by filter: all three icons, then all three layouts, the
      // list, the toolbar, and finally the three texts.
      ImageView filterAllIcon = ViewBindings.findChildViewById(view, id);
      if (filterAllIcon == null) {
        break missingId;
      }

      id = R.id.iv_money_filter_replenishments;
      ImageView filterReplenishmentsIcon = ViewBindings.findChildViewById(view, id);
      if (filterReplenishmentsIcon == null) {
        break missingId;
      }

      id = R.id.iv_money_filter_withdrawal;
      ImageView filterWithdrawalIcon = ViewBindings.findChildViewById(view, id);
      if (filterWithdrawalIcon == null) {
        break missingId;
      }

      // If the icons are all present but ll_money_filter_all is missing, the break leaves id here,
      // and the replenishment and withdrawal layouts are never searched.
      id = R.id.ll_money_filter_all;
      LinearLayout filterAllLayout = ViewBindings.findChildViewById(view, id);
      if (filterAllLayout == null) {
        break missingId;
      }

      id = R.id.ll_money_filter_replenishments;
      LinearLayout filterReplenishmentsLayout = ViewBindings.findChildViewById(view, id);
      if (filterReplenishmentsLayout == null) {
        break missingId;
      }

      id = R.id.ll_money_filter_withdrawal;
      LinearLayout filterWithdrawalLayout = ViewBindings.findChildViewById(view, id);
      if (filterWithdrawalLayout == null) {
        break missingId;
      }

      id = R.id.rv_money_transactions;
      RecyclerView transactionsList = ViewBindings.findChildViewById(view, id);
      if (transactionsList == null) {
        break missingId;
      }

      id = R.id.tb_view_money;
      Toolbar toolbar = ViewBindings.findChildViewById(view, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_money_filter_all;
      TextView filterAllText = ViewBindings.findChildViewById(view, id);
      if (filterAllText == null) {
        break missingId;
      }

      id = R.id.tv_money_filter_replenishments;
      TextView filterReplenishmentsText = ViewBindings.findChildViewById(view, id);
      if (filterReplenishmentsText == null) {
        break missingId;
      }

      id = R.id.tv_money_filter_withdrawal;
      TextView filterWithdrawalText = ViewBindings.findChildViewById(view, id);
      if (filterWithdrawalText == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's top view is not a
      // ConstraintLayout.
      return new TransitionsBinding((ConstraintLayout) view, appBarLayout, filterAllIcon,
          filterReplenishmentsIcon, filterWithdrawalIcon, filterAllLayout,
          filterReplenishmentsLayout, filterWithdrawalLayout, transactionsList, toolbar,
          filterAllText, filterReplenishmentsText, filterWithdrawalText);
    }
    // Reached only by a break, so id holds the first required child that was not found, and
    // getResourceName turns it into a readable name.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
