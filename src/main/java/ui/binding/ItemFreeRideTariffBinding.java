/*
 * Binds a tariff row with a LinearLayoutCompat root to its radio button and title text. bind casts
 * the root, and the constructor resolves each field through find, which fails on the first missing
 * view in field order, radio before title.
 */
package ui.binding;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import by.bertel.berteldriver.R;

/**
 * Binding for R.layout.item_free_ride_tariff.
 */
public final class ItemFreeRideTariffBinding implements ViewBinding {

    @NonNull
    private final LinearLayoutCompat rootView;

    @NonNull
    public final RadioButton radio;

    @NonNull
    public final TextView title;

    private ItemFreeRideTariffBinding(@NonNull LinearLayoutCompat rootView) {
        this.rootView = rootView;
        // The target field's type fixes T, so the lookup result is cast to RadioButton as it is
        // assigned.
        this.radio = find(rootView, R.id.rb_item_free_ride_tariff);
        this.title = find(rootView, R.id.tv_item_free_ride_tariff_title);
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
    public static ItemFreeRideTariffBinding bind(@NonNull View rootView) {
        // A root of another type fails this cast before any child is looked up.
        return new ItemFreeRideTariffBinding((LinearLayoutCompat) rootView);
    }
}
