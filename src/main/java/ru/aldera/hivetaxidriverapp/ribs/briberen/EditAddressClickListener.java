/*
 * A single click listener that serves two targets. The constructor sets id and obj, and onClick
 * uses id to route the click either to EditAddressAdapter.onAddClicked or to
 * BribeRenView.onAddClick, casting obj to match.
 */
package ru.aldera.hivetaxidriverapp.ribs.briberen;

import android.view.View;

public final class EditAddressClickListener implements View.OnClickListener {
    public final int id;
    public final Object obj;

    public EditAddressClickListener(EditAddressAdapter editAddressAdapter) {
        this.id = 0;
        this.obj = editAddressAdapter;
    }

    @Override
    public final void onClick(View view) {
        switch (this.id) {
            case 0:
                EditAddressAdapter.onAddClicked((EditAddressAdapter) this.obj, view);
                return;
            // Any id other than 0 is treated as the BribeRenView case. Only the BribeRenView
            // constructor sets 1.
            default:
                BribeRenView.onAddClick((BribeRenView) this.obj, view);
                return;
        }
    }

    public EditAddressClickListener(BribeRenView bribeRenView) {
        this.id = 1;
        this.obj = bribeRenView;
    }
}
