/*
 * Binds an order stop row with a LinearLayoutCompat root to four text views: title, code,
 * description and options. bind casts the root, and the constructor fills each final field through
 * find. find throws on the first absent id, so no partly bound object escapes.
 */
package ui.binding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import by.bertel.berteldriver.R;

/**
 * Binding for R.layout.item_order_stop.
 */
public final class ItemOrderStopBinding implements ViewBinding {

    @NonNull
    private final LinearLayoutCompat rootView;

    @NonNull
    public final TextView title;

    @NonNull
    public final TextView code;

    @NonNull
    public final TextView description;

    @NonNull
    public final TextView options;

    private ItemOrderStopBinding(@NonNull LinearLayoutCompat rootView) {
        this.rootView = rootView;
        // find searches only descendants of the root, so these ids must belong to child views
        // rather than the row itself.
        this.title = find(rootView, R.id.tv_item_order_stop_title);
        this.code = find(rootView, R.id.tv_item_order_stop_code);
        this.description = find(rootView, R.id.tv_item_order_stop_description);
        this.options = find(rootView, R.id.tv_item_order_stop_options);
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    // A missing view throws NullPointerException naming its id, a view of another type ClassCastException.
    private static <T extends View> T find(View rootView, int id) {
        T view = ViewBindings.findChildViewById(rootView, id);
        if (view == null) {
            // The resource name gives the message a readable id, in the form
            // package:id/tv_item_order_stop_code, instead of its integer.
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        return view;
    }

    @NonNull
    public static ItemOrderStopBinding bind(@NonNull View rootView) {
        return new ItemOrderStopBinding((LinearLayoutCompat) rootView);
    }
}
