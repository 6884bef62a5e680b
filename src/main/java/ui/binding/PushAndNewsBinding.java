/*
 * Inflates the news screen and binds its toolbar and news list. inflate requires both views,
 * reporting the first missing ID in an exception, and casts the root to LinearLayoutCompat before
 * building the binding.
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

import ru.aldera.hivetaxidriverapp.common.views.Toolbar;

public final class PushAndNewsBinding implements ViewBinding {

    @NonNull
    private final LinearLayoutCompat rootLayout;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final RecyclerView newsList;

    private PushAndNewsBinding(@NonNull final LinearLayoutCompat rootLayout,
        @NonNull final Toolbar toolbar, @NonNull final RecyclerView newsList) {
        this.rootLayout = rootLayout;
        this.toolbar = toolbar;
        this.newsList = newsList;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }

    @NonNull
    public static PushAndNewsBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // The view is inflated detached. It is added to parent afterwards only if attachToParent
        // is true, so parent must then be non-null.
        View root = inflater.inflate(R.layout.view_push_and_news, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        int id;
        missingId:
        {
            // The toolbar is checked before the list, so it is the ID reported if both are absent.
            id = R.id.news_toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(root, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.rv_news;
            RecyclerView newsList = ViewBindings.findChildViewById(root, id);
            if (newsList == null) {
                break missingId;
            }

            // The layout's top element must be a LinearLayoutCompat, or this cast throws.
            return new PushAndNewsBinding((LinearLayoutCompat) root, toolbar, newsList);
        }
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
