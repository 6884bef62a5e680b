/*
 * Inflates the filter layout and gives typed access to its root, its RecyclerView and its
 * SwitchButton. inflate builds the view tree, adds it to the parent only on request, then looks up
 * each required child by ID in turn. The constructor runs only once both children are found; a
 * missing child ends in a NullPointerException naming its resource.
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

import com.kyleduo.switchbutton.SwitchButton;

/**
 * Binding for R.layout.view_filter: the template list and the switch that turns filtering on and off.
 */
public final class ViewFilterBinding implements ViewBinding {

    @NonNull
    private final LinearLayoutCompat rootView;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final SwitchButton switchButton;

    private ViewFilterBinding(@NonNull LinearLayoutCompat rootView,
        @NonNull RecyclerView recyclerView, @NonNull SwitchButton switchButton) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.switchButton = switchButton;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewFilterBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is inflated unattached and added afterwards, so with attachToParent true the
        // parent must not be null or addView throws.
        View view = inflater.inflate(R.layout.view_filter, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        // id keeps the ID last looked up, so a break out of the labelled block lets the code below
        // name the absent child, e.g. the list's ID when the RecyclerView is missing.
        int id;
        missingId:
        {
            id = R.id.rv_view_filter;
            RecyclerView recyclerView = ViewBindings.findChildViewById(view, id);
            if (recyclerView == null) {
                break missingId;
            }
            id = R.id.sb_view_filter;
            SwitchButton switchButton = ViewBindings.findChildViewById(view, id);
            if (switchButton == null) {
                break missingId;
            }
            return new ViewFilterBinding((LinearLayoutCompat) view, recyclerView, switchButton);
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
