/*
 * Shows driver plans as rows with a title, a cost, a period and limit line, and a comment. The
 * selected plan is highlighted with the success color, a bold font and a visible marker. Clicking
 * a row passes its plan to TariffClickListener. Each TariffViewHolder gets its views through
 * ButterKnife in its constructor and resolves its colors once. TariffSpacingDecoration adds larger
 * spacing at the outer edges of the list.
 */
package ru.aldera.hivetaxidriverapp.ribs.driverplans;

import app.theme.TextUtilsKt;
import app.theme.ThemeColorResolver;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import by.bertel.berteldriver.R;

import java.util.ArrayList;
import java.util.List;

import ru.aldera.hivetaxidriverapp.common.views.ViewInflater;

import tariff.DriverPlanModel;

public final class DriverPlansAdapter extends RecyclerView.Adapter {
    final TariffClickListener listener;
    /**
     * Owned by the adapter. setTariffs copies into it, so later changes to the caller's list do
     * not show here.
     */
    private final ArrayList<DriverPlanModel> tariffs;

    DriverPlansAdapter(TariffClickListener tariffClickListener) {
        this.tariffs = new ArrayList<>();
        this.listener = tariffClickListener;
    }

    /**
     * Clears and copies the new list, then rebinds every row.
     */
    void setTariffs(List<DriverPlanModel> list) {
        this.tariffs.clear();
        this.tariffs.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return this.tariffs.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        TariffViewHolder tariffViewHolder = (TariffViewHolder) holder;
        DriverPlanModel plan = this.tariffs.get(position);
        tariffViewHolder.bindTariff(plan);
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // There is only one row type, so viewType is not used.
        View itemView = ViewInflater.inflate(parent, R.layout.item_tariff, parent, false);
        return new TariffViewHolder(itemView);
    }

    final class TariffViewHolder extends RecyclerView.ViewHolder {
        private final Context context;
        @BindView(R.id.tv_item_tariff_tariff_comment)
        TextView description;
        @BindView(R.id.tv_item_tariff_tariff_description)
        TextView descriptionInfo;
        @BindView(R.id.tv_item_tariff_tariff_cost)
        TextView cost;
        @BindView(R.id.v_item_tariff_current_tariff_marker)
        View currentTariffMarker;
        @BindView(R.id.tv_item_tariff_tariff_title)
        TextView name;
        private final int successColor;
        private final int textColor;

        TariffViewHolder(View view) {
            super(view);
            // Must run first: the view fields stay null until ButterKnife binds them, and
            // scaleTextSizes needs them.
            ButterKnife.bind(this, view);
            this.context = view.getContext();
            TextUtilsKt.scaleTextSizes(this.name, this.cost, this.descriptionInfo, this.description);
            // Resolved once per holder from theme attributes and reused on every bind.
            this.successColor = ThemeColorResolver.resolveColor(view.getContext(), R.attr.color_success);
            this.textColor = ThemeColorResolver.resolveColor(view.getContext(), R.attr.color_text_primary);
        }

        public void bindTariff(DriverPlanModel driverPlanModel) {
            Typeface font;
            if (driverPlanModel.isSelected()) {
                this.name.setTextColor(this.successColor);
                this.cost.setTextColor(this.successColor);
                font = ResourcesCompat.getFont(this.context, R.font.roboto_bold);
            } else {
                this.name.setTextColor(this.textColor);
                this.cost.setTextColor(this.textColor);
                font = ResourcesCompat.getFont(this.context, R.font.roboto_regular);
            }
            // 0 is View.VISIBLE and 8 is View.GONE.
            this.currentTariffMarker.setVisibility(driverPlanModel.isSelected() ? 0 : 8);
            this.name.setText(driverPlanModel.getTitle());
            this.name.setTypeface(font);
            this.cost.setText(driverPlanModel.getCost());
            this.cost.setTypeface(font);
            // A limit of -1 shows the tariff_unrestricted text. Any other value is shown as a
            // plain number.
            String string2 = driverPlanModel.getLimit() == -1 ? this.context.getString(R.string.tariff_unrestricted) : new StringBuilder().append(driverPlanModel.getLimit()).toString();
            int i = driverPlanModel.getPeriodHours();
            String string3 = this.context.getString(R.string.tariff_hours);
            // Hours that divide by 168 are divided by 168 and labeled with tariff_monts, and hours
            // that divide by 24 become days. For example, 336 gives 2, 48 gives 2 days, and 30
            // stays 30 hours. Zero takes the first branch and stays 0.
            if (i % 168 == 0) {
                string3 = this.context.getString(R.string.tariff_monts);
                i /= 168;
            } else if (i % 24 == 0) {
                string3 = this.context.getString(R.string.tariff_day);
                i /= 24;
            }
            // The label and tariff_format_period are joined into one format string, filled with
            // the period (tariff_unrestricted when negative) and the limit text.
            this.descriptionInfo.setText(String.format(string3 + ": " + this.context.getString(R.string.tariff_format_period), i < 0 ? this.context.getString(R.string.tariff_unrestricted) : "" + i, string2));
            this.description.setText(driverPlanModel.getComment());
            // The listener is replaced on each bind and captures the plan shown at that time.
            itemView.setOnClickListener(v -> listener.onTariffSelected(driverPlanModel));
        }
    }

    public interface TariffClickListener {
        void onTariffSelected(DriverPlanModel plan);
    }

    /**
     * All rows get large side spacing. The first row gets large top spacing and the others small
     * top spacing, and the last row also gets large bottom spacing.
     */
    public static final class TariffSpacingDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            int nonConfigurablePosition = parent.getChildAdapterPosition(view);
            // -1 means the view has no adapter position, so no offsets are set.
            if (nonConfigurablePosition == -1) {
                return;
            }

            int largeSpacing = view.getContext().getResources().getDimensionPixelSize(com.intuit.sdp.R.dimen._13sdp);
            int smallSpacing = view.getContext().getResources().getDimensionPixelSize(com.intuit.sdp.R.dimen._10sdp);

            RecyclerView.Adapter adapter = parent.getAdapter();

            // A single-item list takes both this branch and the large top spacing.
            if (adapter != null && nonConfigurablePosition == adapter.getItemCount() - 1) {
                outRect.bottom = largeSpacing;
            }

            outRect.top = nonConfigurablePosition == 0 ? largeSpacing : smallSpacing;
            outRect.left = largeSpacing;
            outRect.right = largeSpacing;
        }
    }
}
