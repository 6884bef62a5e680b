/*
 * Forwards every touch on an editable row's drag handle to EditAddressAdapter.handleDrag, together
 * with the adapter and holder captured when the row was bound.
 */
package ru.aldera.hivetaxidriverapp.ribs.briberen;

import android.view.MotionEvent;
import android.view.View;

public final class EditAddressTouchListener implements View.OnTouchListener {
    public final EditAddressAdapter adapter;
    public final EditAddressAdapter.EditableViewHolder holder;

    public EditAddressTouchListener(EditAddressAdapter editAddressAdapter, EditAddressAdapter.EditableViewHolder editableViewHolder) {
        this.adapter = editAddressAdapter;
        this.holder = editableViewHolder;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        EditAddressAdapter.handleDrag(this.adapter, this.holder, view, motionEvent);
        // The result of handleDrag is ignored. Returning false leaves the touch unconsumed.
        return false;
    }
}
