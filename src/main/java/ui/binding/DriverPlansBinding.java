/*
 * Binds fragment_tariffs, a LinearLayoutCompat root holding one RecyclerView. inflate creates the
 * layout detached, adds it to parent on request, then calls bind. bind casts the root, and the
 * constructor resolves the list through find, throwing if it is absent.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import by.bertel.berteldriver.R;

/**
 * Binding for R.layout.fragment_tariffs.
 */
public final class DriverPlansBinding implements ViewBinding {

    @NonNull
    private final LinearLayoutCompat rootView;

    @NonNull
    public final RecyclerView rvFragmentTariffs;

    /**
     * The lookup runs in the constructor, so a binding object exists only when the list was found.
     */
    private DriverPlansBinding(@NonNull LinearLayoutCompat rootView) {
        this.rootView = rootView;
        this.rvFragmentTariffs = find(rootView, R.id.rv_fragment_tariffs);
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    // A missing view throws NullPointerException naming its id, a view of another type ClassCastException.
    private static <T extends View> T find(View rootView, int id) {
        // findChildViewById searches beneath the root, so the root's own id is not matched.
        T view = ViewBindings.findChildViewById(rootView, id);
        if (view == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        return view;
    }

    @NonNull
    public static DriverPlansBinding bind(@NonNull View rootView) {
        // A root of any other class fails this cast with ClassCastException before the lookup.
        return new DriverPlansBinding((LinearLayoutCompat) rootView);
    }

    @NonNull
    public static DriverPlansBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
        boolean attachToParent) {
        // Detached inflation returns the layout root itself. When attachToParent is true, parent
        // must be non-null.
        View view = inflater.inflate(R.layout.fragment_tariffs, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }
}
