/*
 * Binds an already inflated news list item rather than inflating one. bind looks up the content
 * layout, date and title under the given root, throws on the first one missing, and casts the root
 * to CardView. getRoot and getRootCard return the same card.
 */
package ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import by.bertel.berteldriver.R;

public final class NewsItemBinding implements ViewBinding {

    @NonNull
    private final CardView rootCard;

    @NonNull
    public final LinearLayoutCompat contentLayout;

    @NonNull
    public final TextView dateText;

    @NonNull
    public final TextView titleText;

    private NewsItemBinding(@NonNull final CardView rootCard,
        @NonNull final LinearLayoutCompat contentLayout,
        @NonNull final TextView dateText, @NonNull final TextView titleText) {
        this.rootCard = rootCard;
        this.contentLayout = contentLayout;
        this.dateText = dateText;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootCard;
    }

    /**
     * Returns the same object as getRoot, but typed as CardView so card-specific methods need no
     * cast.
     */
    @NonNull
    public CardView getRootCard() {
        return rootCard;
    }

    /**
     * Takes a view that is already inflated, so no parent or attach flag is involved. rootView
     * must be the item's CardView root and contain all three IDs.
     */
    @NonNull
    public static NewsItemBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            id = R.id.ll_item_news_content;
            LinearLayoutCompat contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.tv_item_news_date;
            TextView dateText = ViewBindings.findChildViewById(rootView, id);
            if (dateText == null) {
                break missingId;
            }

            id = R.id.tv_item_news_title;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            // Casting after all lookups succeed means a wrong root type is reported as a
            // ClassCastException, not as a missing ID.
            return new NewsItemBinding((CardView) rootView, contentLayout, dateText, titleText);
        }
        // The lookup order is content layout, date, title. The first missing one is the name in
        // the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
