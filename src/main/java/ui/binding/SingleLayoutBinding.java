/*
 * Binds a view whose root is itself the only element of interest, with no child lookups. bind
 * casts the given view to LinearLayoutCompat, and getRoot and getRootLayout both return it.
 */
package ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

public final class SingleLayoutBinding implements ViewBinding {

    @NonNull
    private final LinearLayoutCompat rootLayout;

    private SingleLayoutBinding(@NonNull final LinearLayoutCompat rootLayout,
        @NonNull final LinearLayoutCompat layout) {
        this.rootLayout = rootLayout;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }

    @NonNull
    public LinearLayoutCompat getRootLayout() {
        return rootLayout;
    }

    @NonNull
    public static SingleLayoutBinding bind(@NonNull View rootView) {
        // A view of another type fails here with a ClassCastException. There is no missing-ID
        // path, because nothing is looked up.
        final LinearLayoutCompat layout = (LinearLayoutCompat) rootView;
        return new SingleLayoutBinding(layout, layout);
    }
}
