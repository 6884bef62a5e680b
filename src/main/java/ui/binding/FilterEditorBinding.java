/*
 * Binds view_filter_editor, which has a title and a name with an edit icon. Three rows follow, for
 * maximum distance, minimum cost and payment type, each with a title, value text, SwitchButton and
 * edit icon, and then a save button. bind casts the root, and the constructor fills every field
 * through find in layout order, stopping at the first absent id. inflate creates the layout
 * detached, attaches it on request and delegates to bind.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import by.bertel.berteldriver.R;
import com.kyleduo.switchbutton.SwitchButton;

/**
 * Binding for R.layout.view_filter_editor.
 */
public final class FilterEditorBinding implements ViewBinding {

    @NonNull
    private final LinearLayoutCompat rootView;

    @NonNull
    public final TextView tvFilterEditorTitle;

    @NonNull
    public final TextView tvFilterEditorName;

    @NonNull
    public final ImageView ivFilterEditorTemplateNameEdit;

    @NonNull
    public final TextView tvFilterEditorTemplateDistanceTitle;

    @NonNull
    public final TextView tvFilterEditorTemplateDistance;

    /**
     * The id must sit on a SwitchButton in the layout, or the assignment in the constructor fails
     * even though find succeeded. The same holds for the other two switch fields.
     */
    @NonNull
    public final SwitchButton sbFilterEditorTemplateMaxDistance;

    @NonNull
    public final ImageView ivFilterEditorTemplateMaxDistanceEdit;

    @NonNull
    public final TextView tvFilterEditorTemplateCostTitle;

    @NonNull
    public final TextView tvFilterEditorTemplateCost;

    @NonNull
    public final SwitchButton sbFilterEditorTemplateMinCost;

    @NonNull
    public final ImageView ivFilterEditorTemplateMinCostEdit;

    @NonNull
    public final TextView tvFilterEditorTemplatePaymentTypeTitle;

    @NonNull
    public final TextView tvFilterEditorTemplatePaymentType;

    @NonNull
    public final SwitchButton sbFilterEditorTemplatePaymentType;

    @NonNull
    public final ImageView ivFilterEditorTemplatePaymentTypeEdit;

    @NonNull
    public final Button btnFilterEditorSave;

    /**
     * Each find call infers T from the field it is assigned to, and a failure partway leaves no
     * binding. For example, if sb_filter_editor_template_min_cost is missing, the nine lookups
     * before it succeed and the exception names that id.
     */
    private FilterEditorBinding(@NonNull LinearLayoutCompat rootView) {
        this.rootView = rootView;
        this.tvFilterEditorTitle = find(rootView, R.id.tv_filter_editor_title);
        this.tvFilterEditorName = find(rootView, R.id.tv_filter_editor_name);
        this.ivFilterEditorTemplateNameEdit = find(rootView, R.id.iv_filter_editor_template_name_edit);
        this.tvFilterEditorTemplateDistanceTitle = find(rootView, R.id.tv_filter_editor_template_distance_title);
        this.tvFilterEditorTemplateDistance = find(rootView, R.id.tv_filter_editor_template_distance);
        this.sbFilterEditorTemplateMaxDistance = find(rootView, R.id.sb_filter_editor_template_max_distance);
        this.ivFilterEditorTemplateMaxDistanceEdit = find(rootView, R.id.iv_filter_editor_template_max_distance_edit);
        this.tvFilterEditorTemplateCostTitle = find(rootView, R.id.tv_filter_editor_template_cost_title);
        this.tvFilterEditorTemplateCost = find(rootView, R.id.tv_filter_editor_template_cost);
        this.sbFilterEditorTemplateMinCost = find(rootView, R.id.sb_filter_editor_template_min_cost);
        this.ivFilterEditorTemplateMinCostEdit = find(rootView, R.id.iv_filter_editor_template_min_cost_edit);
        this.tvFilterEditorTemplatePaymentTypeTitle = find(rootView, R.id.tv_filter_editor_template_payment_type_title);
        this.tvFilterEditorTemplatePaymentType = find(rootView, R.id.tv_filter_editor_template_payment_type);
        this.sbFilterEditorTemplatePaymentType = find(rootView, R.id.sb_filter_editor_template_payment_type);
        this.ivFilterEditorTemplatePaymentTypeEdit = find(rootView, R.id.iv_filter_editor_template_payment_type_edit);
        this.btnFilterEditorSave = find(rootView, R.id.btn_filter_editor_save);
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    // A missing view throws NullPointerException naming its id, a view of another type ClassCastException.
    private static <T extends View> T find(View rootView, int id) {
        // findChildViewById searches beneath the root, so an id placed on the root itself would
        // not be found.
        T view = ViewBindings.findChildViewById(rootView, id);
        if (view == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        return view;
    }

    @NonNull
    public static FilterEditorBinding bind(@NonNull View rootView) {
        // The cast runs before any lookup, so a root that is not a LinearLayoutCompat fails with
        // ClassCastException first.
        return new FilterEditorBinding((LinearLayoutCompat) rootView);
    }

    @NonNull
    public static FilterEditorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
        boolean attachToParent) {
        // Passing parent with attachToRoot false gives the root layout params from parent while
        // returning the root itself. When attachToParent is true, parent must be non-null for
        // addView.
        View view = inflater.inflate(R.layout.view_filter_editor, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }
}
