/*
 * Shows a list of addresses followed by one extra add row. When showFirstItem is false, the first
 * address is a read-only row; the other addresses are editable rows with a drag handle and a
 * remove button. Drag-handle touches go through EditAddressTouchListener into handleDrag, and
 * add-row clicks go through EditAddressClickListener into onAddClicked. Both paths, and the remove
 * button, report to the EditAddressListener. The adapter keeps the list passed to setAddresses as
 * its own, so the caller and the adapter read the same list.
 */
package ru.aldera.hivetaxidriverapp.ribs.briberen;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import by.bertel.berteldriver.R;

import java.util.ArrayList;
import java.util.List;

import ru.aldera.hivetaxidriverapp.common.views.ViewInflater;
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_Address;

final class EditAddressAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final EditAddressListener listener;
    /**
     * Starts empty, so before setAddresses the adapter shows only the add row.
     */
    private List<WS_Address> addresses = new ArrayList<>();
    /**
     * When false, the row at position 0 is bound as a read-only FirstViewHolder instead of an
     * editable row.
     */
    private final boolean showFirstItem;

    public interface EditAddressListener {
        void onAddRequested();

        void onRemoveAt(int pos);

        void onDragStarted(RecyclerView.ViewHolder holder);
    }

    EditAddressAdapter(EditAddressListener addressListener, boolean isEditDialog) {
        this.listener = addressListener;
        this.showFirstItem = isEditDialog;
    }

    /**
     * The list is stored by reference and every row is rebound. A null list would make
     * getItemCount throw.
     */
    void setAddresses(List<WS_Address> list) {
        this.addresses = list;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // The extra row is the add button. For example, 3 addresses give 4 rows, with the add row
        // at index 3.
        return this.addresses.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Types are -1 for a read-only first row, 1 for the add row at index size, and 0 for
        // editable rows. With an empty list, row 0 is the add row.
        if (position == 0 && !this.showFirstItem && position != this.addresses.size()) {
            return -1;
        }
        // With showFirstItem false and 2 addresses: position 0 gives -1, position 1 gives 0, and
        // position 2 gives 1.
        return position == this.addresses.size() ? 1 : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // A position past the add row binds nothing.
        if (position > this.addresses.size()) {
            return;
        }
        if (position < this.addresses.size()) {
            WS_Address address = this.addresses.get(position);
            // This check mirrors getItemViewType, so the holder here is the EditableViewHolder
            // made for type 0.
            if (position != 0 || this.showFirstItem) {
                final EditableViewHolder editableHolder = (EditableViewHolder) holder;
                // The remove callback reads the layout position when the click happens, not the
                // bound position, because rows shift after earlier removals.
                editableHolder.bind(address, new EditAddressTouchListener(this, editableHolder), view -> {
                    notifyItemRemoved(holder.getLayoutPosition());
                    listener.onRemoveAt(holder.getLayoutPosition());
                });
                return;
            }
            // Falls back to the search string when no formatted address is set.
            // EditableViewHolder.bind uses the same rule.
            String name = address.getFormatted() == null ? address.getStringAddressSearch() : address.getFormatted();
            ((FirstViewHolder) holder).bind(name);
            return;
        }
        ((AddButtonViewHolder) holder).itemView.setOnClickListener(
                new EditAddressClickListener(this));
    }

    /**
     * Static entry point called by EditAddressClickListener for clicks on the add row.
     */
    public static void onAddClicked(EditAddressAdapter adapter, View v) {
        adapter.listener.onAddRequested();
    }

    /**
     * Returns false, so the touch is not consumed and the drag handle's own touch handling still
     * runs.
     */
    public static boolean handleDrag(EditAddressAdapter adapter, EditableViewHolder holder, View view, MotionEvent motionEvent) {
        // onDragStarted is reported only when the finger goes down. On up, all rows are
        // rebound.
        view.performClick();
        if (motionEvent.getActionMasked() == MotionEvent.ACTION_DOWN) {
            adapter.listener.onDragStarted(holder);
        }
        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            adapter.notifyDataSetChanged();
        }
        return false;
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Type -1 builds the read-only row, type 1 the add button, and any other type an editable
        // row.
        if (viewType == -1) {
            View view = ViewInflater.inflate(parent, R.layout.item_edit_address_first, parent, false);
            return new FirstViewHolder(view);
        } else if (viewType != 1) {
            View view = ViewInflater.inflate(parent, R.layout.item_edit_address_editable, parent, false);
            return new EditableViewHolder(view);
        } else {
            View view = ViewInflater.inflate(parent, R.layout.item_edit_address_button, parent, false);
            return new AddButtonViewHolder(view);
        }
    }

    /**
     * Holds only the name text of the read-only first address.
     */
    static final class FirstViewHolder extends RecyclerView.ViewHolder {
        private final TextView nameView;

        FirstViewHolder(View view) {
            super(view);
            this.nameView = view.findViewById(R.id.tv_edit_address_first_address_name);
        }

        void bind(String name) {
            this.nameView.setText(name);
        }
    }

    static final class EditableViewHolder extends RecyclerView.ViewHolder {
        private final View dragHandle;
        private final TextView nameView;
        private final View removeButton;

        EditableViewHolder(View view) {
            super(view);
            this.nameView = view.findViewById(R.id.tv_item_edit_address_editable_name);
            this.dragHandle = view.findViewById(R.id.view_item_edit_address_editable_drag);
            this.removeButton = view.findViewById(R.id.view_item_edit_address_editable_remove);
        }

        /**
         * Listeners are set again on every bind because recycled holders may belong to a different
         * address or position.
         */
        void bind(WS_Address address, View.OnTouchListener touchListener, View.OnClickListener removeListener) {
            String name = address.getFormatted() == null ? address.getStringAddressSearch() : address.getFormatted();
            nameView.setText(name);
            dragHandle.setOnTouchListener(touchListener);
            removeButton.setOnClickListener(removeListener);
        }
    }

    /**
     * Has no child views of its own. onBindViewHolder sets its click listener on itemView.
     */
    static final class AddButtonViewHolder extends RecyclerView.ViewHolder {
        AddButtonViewHolder(View view) {
            super(view);
        }
    }
}
