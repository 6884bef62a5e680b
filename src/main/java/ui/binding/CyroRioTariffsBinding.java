/*
 * Binds fragment_free_ride_tariffs and exposes its toolbar, tariff RecyclerView and select button.
 * bind only casts the root. The constructor resolves each child through find and throws on the
 * first absent id. inflate creates the layout detached, attaches it on request and delegates to
 * bind.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import by.bertel.berteldriver.R;
import ru.aldera.hivetaxidriverapp.common.views.Toolbar;

/**
 * Binding for R.layout.fragment_free_ride_tariffs.
 */
public final class CyroRioTariffsBinding implements ViewBinding {

    @NonNull
    private final LinearLayoutCompat rootView;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final RecyclerView rvTariffs;

    @NonNull
    public final Button btnSelectSuccess;

    /**
     * Fields are filled in this order, so a missing toolbar is reported before the list or the
     * button is looked up. No binding object escapes a failed lookup.
     */
    private CyroRioTariffsBinding(@NonNull LinearLayoutCompat rootView) {
        this.rootView = rootView;
        this.toolbar = find(rootView, R.id.toolbar_free_ride_tariffs);
        this.rvTariffs = find(rootView, R.id.rv_free_ride_tariffs);
        this.btnSelectSuccess = find(rootView, R.id.btn_tariff_select_success);
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    // A missing view throws NullPointerException naming its id, a view of another type ClassCastException.
    private static <T extends View> T find(View rootView, int id) {
        // T is erased here, so the check against the field's type happens at the caller's
        // assignment, not inside this method.
        T view = ViewBindings.findChildViewById(rootView, id);
        if (view == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        return view;
    }

    @NonNull
    public static CyroRioTariffsBinding bind(@NonNull View rootView) {
        // Casting first means a root of the wrong class fails with ClassCastException before any
        // child lookup.
        return new CyroRioTariffsBinding((LinearLayoutCompat) rootView);
    }

    @NonNull
    public static CyroRioTariffsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
        boolean attachToParent) {
        // Inflating detached makes inflate return the layout root rather than parent. When
        // attachToParent is true, parent must be non-null for addView.
        View view = inflater.inflate(R.layout.fragment_free_ride_tariffs, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }
}
