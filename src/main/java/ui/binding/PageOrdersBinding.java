/*
 * Wraps an orders page whose root is a FrameLayout and exposes its list and its empty-state label.
 * There is no inflate, so bind on an already inflated view is the only entry point. bind casts the
 * root, and the constructor looks up both children through find, list first, failing on the first
 * one that is missing.
 */
package ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import by.bertel.berteldriver.R;

/**
 * Binding for R.layout.page_orders.
 */
public final class PageOrdersBinding implements ViewBinding {

    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final RecyclerView list;

    @NonNull
    public final TextView emptyText;

    private PageOrdersBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
        // The list is looked up before the label, so if both are missing only the list's id is
        // reported.
        this.list = find(rootView, R.id.rv_page_orders);
        this.emptyText = find(rootView, R.id.tv_page_orders_empty);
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
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        return view;
    }

    @NonNull
    public static PageOrdersBinding bind(@NonNull View rootView) {
        // The cast throws ClassCastException if the view is not a FrameLayout; the root's own id
        // is not checked.
        return new PageOrdersBinding((FrameLayout) rootView);
    }
}
