/*
 * Inflates the money-transfer layout, whose top element must be a CoordinatorLayout, and checks
 * for thirteen required children under it. These include an app bar, a button, three cards, two
 * edit texts, a floating action button, a Toolbar and four text views. One guideline is looked up
 * without being required and may be null. The root is cast and passed to the constructor twice, as
 * the root and as clFragmentTransferMoney. The first required child that is missing ends inflate
 * with a NullPointerException naming that child; otherwise getRoot returns the CoordinatorLayout.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import by.bertel.berteldriver.R;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import ru.aldera.hivetaxidriverapp.common.views.Toolbar;

/**
 * The private constructor makes inflate the only way to create an instance.
 */
public final class TransferMoneyBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * glFragmentTransferMoney is the only parameter marked Nullable, matching the one lookup in
   * inflate that has no null check.
   */
  private TransferMoneyBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout ablFragmentTransferMoney,
      @NonNull Button btnFragmentTransferMoneyContinue, @NonNull CoordinatorLayout clFragmentTransferMoney,
      @NonNull CardView cvFragmentTransferMoneyAmount, @NonNull CardView cvFragmentTransferMoneyDriver,
      @NonNull CardView cvFragmentTransferMoneyDriverName, @NonNull EditText etFragmentTransferMoneyAmount,
      @NonNull EditText etFragmentTransferMoneyDriver, @Nullable Guideline glFragmentTransferMoney,
      @NonNull FloatingActionButton ibFragmentTransferMoneyNext,
      @NonNull Toolbar toolbarFragmentTransfer, @NonNull TextView tvFragmentTransferMoneyAmountLabel,
      @NonNull TextView tvFragmentTransferMoneyDriverLabel,
      @NonNull TextView tvFragmentTransferMoneyDriverNameLabel,
      @NonNull TextView tvFragmentTransferMoneyDriverNameValue) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static TransferMoneyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes the inflater return the layout's top view. parent, if non-null, is
    // used only for that view's layout parameters.
    View root = inflater.inflate(R.layout.view_transfer_money, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, because it is dereferenced here.
      parent.addView(root);
    }
    // Each required child is looked up in turn; the first missing one leaves the block.
    int id;
    // Checks run in this order, so with several children missing only the earliest is named.
    // Example: if the app bar and the amount card are both absent, the app bar's ID is reported.
    missingId: {
      id = R.id.abl_fragment_transfer_money;
      AppBarLayout ablFragmentTransferMoney = ViewBindings.findChildViewById(root, id);
      if (ablFragmentTransferMoney == null) {
        break missingId;
      }

      id = R.id.btn_fragment_transfer_money_continue;
      Button btnFragmentTransferMoneyContinue = ViewBindings.findChildViewById(root, id);
      if (btnFragmentTransferMoneyContinue == null) {
        break missingId;
      }

      // This cast sits after the first two lookups. If either of those children is missing, the
      // NullPointerException comes first. Otherwise a root that is not a CoordinatorLayout throws
      // ClassCastException here, before the remaining lookups run.
      CoordinatorLayout clFragmentTransferMoney = (CoordinatorLayout) root;

      id = R.id.cv_fragment_transfer_money_amount;
      CardView cvFragmentTransferMoneyAmount = ViewBindings.findChildViewById(root, id);
      if (cvFragmentTransferMoneyAmount == null) {
        break missingId;
      }

      id = R.id.cv_fragment_transfer_money_driver;
      CardView cvFragmentTransferMoneyDriver = ViewBindings.findChildViewById(root, id);
      if (cvFragmentTransferMoneyDriver == null) {
        break missingId;
      }

      id = R.id.cv_fragment_transfer_money_driver_name;
      CardView cvFragmentTransferMoneyDriverName = ViewBindings.findChildViewById(root, id);
      if (cvFragmentTransferMoneyDriverName == null) {
        break missingId;
      }

      id = R.id.et_fragment_transfer_money_amount;
      EditText etFragmentTransferMoneyAmount = ViewBindings.findChildViewById(root, id);
      if (etFragmentTransferMoneyAmount == null) {
        break missingId;
      }

      id = R.id.et_fragment_transfer_money_driver;
      EditText etFragmentTransferMoneyDriver = ViewBindings.findChildViewById(root, id);
      if (etFragmentTransferMoneyDriver == null) {
        break missingId;
      }

      // Optional: may be absent in some layout variants.
      Guideline glFragmentTransferMoney = ViewBindings.findChildViewById(root,
          R.id.gl_fragment_transfer_money);

      // The guideline lookup above does not assign id and has no break, so a null guideline never
      // reaches the throw and is passed on as null. Until this assignment, id still holds
      // R.id.et_fragment_transfer_money_driver.
      id = R.id.ib_fragment_transfer_money_next;
      FloatingActionButton ibFragmentTransferMoneyNext = ViewBindings.findChildViewById(root, id);
      if (ibFragmentTransferMoneyNext == null) {
        break missingId;
      }

      id = R.id.toolbar_fragment_transfer;
      Toolbar toolbarFragmentTransfer = ViewBindings.findChildViewById(root, id);
      if (toolbarFragmentTransfer == null) {
        break missingId;
      }

      id = R.id.tv_fragment_transfer_money_amount_label;
      TextView tvFragmentTransferMoneyAmountLabel = ViewBindings.findChildViewById(root, id);
      if (tvFragmentTransferMoneyAmountLabel == null) {
        break missingId;
      }

      id = R.id.tv_fragment_transfer_money_driver_label;
      TextView tvFragmentTransferMoneyDriverLabel = ViewBindings.findChildViewById(root, id);
      if (tvFragmentTransferMoneyDriverLabel == null) {
        break missingId;
      }

      id = R.id.tv_fragment_transfer_money_driver_name_label;
      TextView tvFragmentTransferMoneyDriverNameLabel = ViewBindings.findChildViewById(root, id);
      if (tvFragmentTransferMoneyDriverNameLabel == null) {
        break missingId;
      }

      id = R.id.tv_fragment_transfer_money_driver_name_value;
      TextView tvFragmentTransferMoneyDriverNameValue = ViewBindings.findChildViewById(root, id);
      if (tvFragmentTransferMoneyDriverNameValue == null) {
        break missingId;
      }

      // The first argument and clFragmentTransferMoney are the same CoordinatorLayout object.
      return new TransferMoneyBinding((CoordinatorLayout) root, ablFragmentTransferMoney,
          btnFragmentTransferMoneyContinue, clFragmentTransferMoney, cvFragmentTransferMoneyAmount,
          cvFragmentTransferMoneyDriver, cvFragmentTransferMoneyDriverName,
          etFragmentTransferMoneyAmount, etFragmentTransferMoneyDriver, glFragmentTransferMoney,
          ibFragmentTransferMoneyNext, toolbarFragmentTransfer, tvFragmentTransferMoneyAmountLabel,
          tvFragmentTransferMoneyDriverLabel, tvFragmentTransferMoneyDriverNameLabel,
          tvFragmentTransferMoneyDriverNameValue);
    }
    // Example: if tv_fragment_transfer_money_driver_name_value is missing, all earlier required
    // lookups succeeded and id was last set to that ID. Its resource name ends the message.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
