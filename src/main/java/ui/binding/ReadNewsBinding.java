/*
 * Inflates the single news reading view and binds its button, close area, content, and its count,
 * time, title and type texts. inflate looks up nine required views in a fixed order and stops at
 * the first missing one with an exception naming its ID. The two separators are checked but not
 * kept as fields. On success, the root is cast to FrameLayout and wrapped with the fields.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import by.bertel.berteldriver.R;

public final class ReadNewsBinding implements ViewBinding {

    @NonNull
    private final FrameLayout rootLayout;

    @NonNull
    public final Button button;

    @NonNull
    public final FrameLayout closeContainer;

    @NonNull
    public final LinearLayoutCompat newsContent;

    @NonNull
    public final TextView countText;

    @NonNull
    public final TextView timeText;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView typeText;

    /**
     * Only inflate calls this, after every argument has passed its null check. bottomSeparator and
     * topSeparator are not assigned to any field.
     */
    private ReadNewsBinding(@NonNull final FrameLayout rootLayout, @NonNull final Button button,
        @NonNull final FrameLayout closeContainer,
        @NonNull final LinearLayoutCompat newsContent, @NonNull final TextView countText,
        @NonNull final TextView timeText, @NonNull final TextView titleText,
        @NonNull final TextView typeText,
        @NonNull final View bottomSeparator,
        @NonNull final View topSeparator) {
        this.rootLayout = rootLayout;
        this.button = button;
        this.closeContainer = closeContainer;
        this.newsContent = newsContent;
        this.countText = countText;
        this.timeText = timeText;
        this.titleText = titleText;
        this.typeText = typeText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ReadNewsBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // The false flag keeps the inflater from attaching the view. The addView call below
        // attaches it only on request, which needs a non-null parent.
        View root = inflater.inflate(R.layout.view_read_news, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Before each lookup, id is set to the ID being searched. A break therefore leaves it
        // pointing at the first view that was missing.
        int id;
        missingId:
        {
            id = R.id.btn_read_news;
            Button button = ViewBindings.findChildViewById(root, id);
            if (button == null) {
                break missingId;
            }

            id = R.id.fl_read_news_close;
            FrameLayout closeContainer = ViewBindings.findChildViewById(root, id);
            if (closeContainer == null) {
                break missingId;
            }

            id = R.id.ll_read_news_content;
            LinearLayoutCompat newsContent = ViewBindings.findChildViewById(root, id);
            if (newsContent == null) {
                break missingId;
            }

            id = R.id.tv_read_news_count;
            TextView countText = ViewBindings.findChildViewById(root, id);
            if (countText == null) {
                break missingId;
            }

            id = R.id.tv_read_news_time;
            TextView timeText = ViewBindings.findChildViewById(root, id);
            if (timeText == null) {
                break missingId;
            }

            id = R.id.tv_read_news_title;
            TextView titleText = ViewBindings.findChildViewById(root, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.tv_read_news_type;
            TextView typeText = ViewBindings.findChildViewById(root, id);
            if (typeText == null) {
                break missingId;
            }

            // Both separators are required: a layout without either one throws, even though the
            // binding exposes neither.
            id = R.id.v_read_news_bottom_separator;
            View bottomSeparator = ViewBindings.findChildViewById(root, id);
            if (bottomSeparator == null) {
                break missingId;
            }

            id = R.id.v_read_news_top_separator;
            View topSeparator = ViewBindings.findChildViewById(root, id);
            if (topSeparator == null) {
                break missingId;
            }

            // The cast requires a FrameLayout at the root of view_read_news.
            return new ReadNewsBinding((FrameLayout) root, button, closeContainer, newsContent,
                countText, timeText, titleText, typeText, bottomSeparator, topSeparator);
        }
        // For example, if only the close container is missing, the button lookup succeeds, the
        // next check breaks, and the message names fl_read_news_close.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
