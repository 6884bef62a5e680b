/*
 * Routes a click to one of three static OfferView handlers chosen by the kind fixed at
 * construction: 0 calls onSecondaryClick, 1 calls onPrimaryClick, and any other value calls
 * onTertiaryClick, each given the view and the clicked View.
 */
package offer;

import android.view.View;

import ru.aldera.hivetaxidriverapp.ribs.offer.OfferView;

public final class OfferClickListener implements View.OnClickListener {
  public final OfferView offerView;
  public final int kind;

  public OfferClickListener(OfferView offerView, int kind) {
    this.offerView = offerView;
    this.kind = kind;
  }

  @Override public final void onClick(View view) {
    switch (kind) {
      case 0:
        OfferView.onSecondaryClick(offerView, view);
        break;
      case 1:
        OfferView.onPrimaryClick(offerView, view);
        break;
      default:
        OfferView.onTertiaryClick(offerView, view);
        break;
    }
  }
}
