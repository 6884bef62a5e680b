/*
 * Binds a template row; its root LinearLayoutCompat is exposed as container and also returned by
 * getRoot. bind walks five ids in a fixed order: check box, select area, delete button, name,
 * details. It updates id before each lookup, and the first null breaks out of the labeled block.
 * The shared tail then turns that id into a resource name for the exception, and the root is cast
 * only once all five views are found.
 */
package ui.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import by.bertel.berteldriver.R;

/**
 * Binds an inflated R.layout.item_template row: a filter template with its select box and delete button.
 */
public final class ItemTemplateBinding implements ViewBinding {

    @NonNull
    public final LinearLayoutCompat container;

    @NonNull
    public final CheckBox checkBox;

    /**
     * Typed as plain View, so whatever class the layout uses under R.id.fl_item_template_select is
     * accepted without a cast.
     */
    @NonNull
    public final View selectButton;

    @NonNull
    public final ImageButton deleteButton;

    @NonNull
    public final TextView nameText;

    @NonNull
    public final TextView detailsText;

    private ItemTemplateBinding(@NonNull LinearLayoutCompat container, @NonNull CheckBox checkBox,
        @NonNull View selectButton, @NonNull ImageButton deleteButton, @NonNull TextView nameText,
        @NonNull TextView detailsText) {
        this.container = container;
        this.checkBox = checkBox;
        this.selectButton = selectButton;
        this.deleteButton = deleteButton;
        this.nameText = nameText;
        this.detailsText = detailsText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return container;
    }

    @NonNull
    public static ItemTemplateBinding bind(@NonNull View rootView) {
        // Tracks the id of the lookup in progress so the throw after the block can name the view
        // that was absent.
        int id;
        missingId:
        {
            id = R.id.cb_item_template;
            CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
            if (checkBox == null) {
                break missingId;
            }
            id = R.id.fl_item_template_select;
            View selectButton = ViewBindings.findChildViewById(rootView, id);
            if (selectButton == null) {
                break missingId;
            }
            id = R.id.ib_item_template_delete;
            ImageButton deleteButton = ViewBindings.findChildViewById(rootView, id);
            if (deleteButton == null) {
                break missingId;
            }
            id = R.id.tv_item_template_name;
            TextView nameText = ViewBindings.findChildViewById(rootView, id);
            if (nameText == null) {
                break missingId;
            }
            id = R.id.tv_item_template_details;
            TextView detailsText = ViewBindings.findChildViewById(rootView, id);
            if (detailsText == null) {
                break missingId;
            }
            // Even with all five views present, the root must still be a LinearLayoutCompat or
            // this cast throws ClassCastException.
            return new ItemTemplateBinding((LinearLayoutCompat) rootView, checkBox, selectButton,
                deleteButton, nameText, detailsText);
        }
        // Reached only through a break. For example, a missing delete button leaves id at
        // R.id.ib_item_template_delete, so the message names that id and the name and details
        // lookups never run.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
