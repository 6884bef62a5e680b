/*
 * Inflates the money layout and wraps its root in a binding without requiring any child view.
 * inflate looks up ten children and passes them, possibly null, to the private constructor, which
 * keeps only the root, so callers reach those children through getRoot().
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import by.bertel.berteldriver.R;

import com.google.android.material.appbar.AppBarLayout;

import ru.aldera.hivetaxidriverapp.common.views.Toolbar;

public final class ViewMoneyBinding implements ViewBinding {
  /**
   * Typed as View rather than a specific layout class, so no cast is applied and any root element
   * is accepted.
   */
  @NonNull
  private final View rootView;

  /**
   * Every argument but rootView is nullable and none of them is stored, so a null lookup never
   * reaches a field.
   */
  private ViewMoneyBinding(@NonNull View rootView, @Nullable AppBarLayout ablViewMoney,
      @Nullable ImageView ivMoneyFilterAll, @Nullable ImageView ivMoneyFilterReplenishments,
      @Nullable ImageView ivMoneyFilterWithdrawal, @Nullable LinearLayout llMoneyFilterAll,
      @Nullable LinearLayout llMoneyFilterReplenishments,
      @Nullable LinearLayout llMoneyFilterWithdrawal,
      @Nullable RecyclerView rvMoneyTransactions, @Nullable Toolbar tbViewMoney,
      @Nullable View vFragmentMoneyFilter) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMoneyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and attached by hand; with attachToParent true the parent must be
    // non-null, because addView is called on it directly.
    View root = inflater.inflate(R.layout.view_money, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }

    // All views of this layout are optional, so missing ones are passed on as null.
    AppBarLayout ablViewMoney = ViewBindings.findChildViewById(root, R.id.abl_view_money);
    ImageView ivMoneyFilterAll = ViewBindings.findChildViewById(root, R.id.iv_money_filter_all);
    ImageView ivMoneyFilterReplenishments = ViewBindings.findChildViewById(root, R.id.iv_money_filter_replenishments);
    ImageView ivMoneyFilterWithdrawal = ViewBindings.findChildViewById(root, R.id.iv_money_filter_withdrawal);
    LinearLayout llMoneyFilterAll = ViewBindings.findChildViewById(root, R.id.ll_money_filter_all);
    LinearLayout llMoneyFilterReplenishments = ViewBindings.findChildViewById(root, R.id.ll_money_filter_replenishments);
    LinearLayout llMoneyFilterWithdrawal = ViewBindings.findChildViewById(root, R.id.ll_money_filter_withdrawal);
    RecyclerView rvMoneyTransactions = ViewBindings.findChildViewById(root, R.id.rv_money_transactions);
    Toolbar tbViewMoney = ViewBindings.findChildViewById(root, R.id.tb_view_money);
    View vFragmentMoneyFilter = ViewBindings.findChildViewById(root, R.id.v_fragment_money_filter);
    // Unlike the other bindings, nothing here throws for a missing view, so inflation succeeds
    // even if none of the ten ids exists in the layout.
    return new ViewMoneyBinding(root, ablViewMoney, ivMoneyFilterAll,
        ivMoneyFilterReplenishments, ivMoneyFilterWithdrawal, llMoneyFilterAll,
        llMoneyFilterReplenishments, llMoneyFilterWithdrawal, rvMoneyTransactions,
        tbViewMoney, vFragmentMoneyFilter);
  }
}
