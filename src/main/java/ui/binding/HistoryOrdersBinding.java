/*
 * Inflates the order history list layout and binds its app bar, order list and toolbar. inflate
 * performs the three required lookups in turn, throws on the first missing ID, and otherwise
 * builds the binding. The root is expected to be a LinearLayout.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import by.bertel.berteldriver.R;

import com.google.android.material.appbar.AppBarLayout;

import ru.aldera.hivetaxidriverapp.common.views.Toolbar;

public final class HistoryOrdersBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootLayout;

    @NonNull
    public final RecyclerView ordersList;

    @NonNull
    public final Toolbar toolbar;

    /**
     * The app bar argument is required by inflate but not stored; only the list and toolbar are
     * exposed.
     */
    private HistoryOrdersBinding(@NonNull final LinearLayout rootLayout,
        @NonNull final AppBarLayout abl, @NonNull final RecyclerView ordersList,
        @NonNull final Toolbar toolbar) {
        this.rootLayout = rootLayout;
        this.ordersList = ordersList;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }

    @NonNull
    public static HistoryOrdersBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches the view itself; the addView below attaches it only when
        // requested, and then parent must be non-null.
        View root = inflater.inflate(R.layout.view_history_orders, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        int id;
        missingId:
        {
            // Checked first, so a layout lacking both the app bar and the list reports only the
            // app bar ID.
            id = R.id.abl_history_orders;
            AppBarLayout abl = ViewBindings.findChildViewById(root, id);
            if (abl == null) {
                break missingId;
            }

            id = R.id.rv_history_orders;
            RecyclerView ordersList = ViewBindings.findChildViewById(root, id);
            if (ordersList == null) {
                break missingId;
            }

            id = R.id.toolbar_history_orders;
            Toolbar toolbar = ViewBindings.findChildViewById(root, id);
            if (toolbar == null) {
                break missingId;
            }

            // A ClassCastException occurs here if the layout's root is not a LinearLayout.
            return new HistoryOrdersBinding((LinearLayout) root, abl, ordersList, toolbar);
        }
        // id still holds the ID whose lookup returned null. Its resource name is added to the
        // NullPointerException message.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
