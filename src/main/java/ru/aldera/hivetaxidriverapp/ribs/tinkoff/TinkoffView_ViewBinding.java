/*
 * Stores the top-up screen's commission label, card list, money container, amount field, toolbar
 * and two clickable views in the view's fields. It also routes the offer, continue and add-card
 * taps to the view. unbind detaches the binding and clears all seven fields.
 */
package ru.aldera.hivetaxidriverapp.ribs.tinkoff;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import by.bertel.berteldriver.R;

import ru.aldera.hivetaxidriverapp.common.views.Toolbar;

/**
 * Binds the card top-up's fields and its add-card, continue and offer clicks.
 */
public final class TinkoffView_ViewBinding implements Unbinder {
  private TinkoffView target;

  @UiThread
  public TinkoffView_ViewBinding(final TinkoffView target, View source) {
    this.target = target;

    target.comissionValue = Utils.findRequiredViewAsType(source, R.id.pc_comission_value, "field 'comissionValue'", TextView.class);
    target.vCardList = Utils.findRequiredViewAsType(source, R.id.pc_cardlist, "field 'vCardList'", LinearLayout.class);
    target.vMoneyPlacement = Utils.findRequiredViewAsType(source, R.id.pc_money_placement, "field 'vMoneyPlacement'", LinearLayout.class);
    target.vMoneySum = Utils.findRequiredViewAsType(source, R.id.pc_money_summ, "field 'vMoneySum'", EditText.class);
    target.vToolbar = Utils.findRequiredViewAsType(source, R.id.pc_toolbar, "field 'vToolbar'", Toolbar.class);
    // This view is both kept as ofertaLink and given the offer click, so one lookup serves both
    // uses.
    View view = Utils.findRequiredView(source, R.id.oferta_link, "field 'ofertaLink' and method 'onOfertaLink'");
    target.ofertaLink = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOfertaLink();
      }
    });
    // The same variable is reused for the continue button, which is found and stored the same way.
    view = Utils.findRequiredView(source, R.id.pc_continue, "field 'vContinue' and method 'onContinueClicked'");
    target.vContinue = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onContinueClicked();
      }
    });
    // The add-card button is wired but not stored; findRequiredView still throws if it is missing.
    Utils.findRequiredView(source, R.id.pc_addcard, "method 'onAddCardClicked'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddCardClicked();
      }
    });
  }

  @Override
  public void unbind() {
    TinkoffView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped first, so a second unbind throws; the fields below are nulled
    // through the local copy.
    this.target = null;

    // Nulling the fields releases the views when the binding ends, so the view must not use them
    // after unbind.
    target.comissionValue = null;
    target.ofertaLink = null;
    target.vCardList = null;
    target.vContinue = null;
    target.vMoneyPlacement = null;
    target.vMoneySum = null;
    target.vToolbar = null;
  }
}
