/*
 * Shows history totals and a horizontally scrolling bar chart for one period. Clicks go to the
 * presenter. The presenter's history flow drives updateContent, which fills the text fields and
 * replaces the chart data. Its refresh events make initChart swap in a brand-new BarChart. The
 * chart lives only in the nullable chart field, created in onCreate after the listeners are set
 * and before observation starts. onDestroy resets the library's static MoveViewJob pool and
 * cancels the chart's pending work.
 */
package ru.aldera.hivetaxidriverapp.ribs.history

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.DashPathEffect
import android.graphics.Typeface
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import ui.binding.HistoryBinding
import by.bertel.berteldriver.R
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter
import com.github.mikephil.charting.jobs.MoveViewJob
import com.github.mikephil.charting.utils.ObjectPool
import app.history.HistoryPresenter
import state.HistoryChartItem as TicketTagItem
import state.HistoryState as TicketTags
import ru.aldera.hivetaxidriverapp.common.baserib.BaseFrameLayout
import app.theme.resolveColor

@SuppressLint("ViewConstructor")
class HistoryView(
    viewBinding: HistoryBinding,
    viewModel: HistoryPresenter,
    context: Context,
) : BaseFrameLayout<HistoryBinding, HistoryPresenter>(
    viewBinding = viewBinding,
    viewModel = viewModel,
    context = context
), View.OnClickListener {

    private val presenter get() = viewModel
    private var chart: BarChart? = null
    /**
     * Both colours are resolved once at construction, text from a theme attribute and bars from a
     * colour resource, and are reused for every data set.
     */
    private val textColor = context.resolveColor(R.attr.color_text_primary)
    private val barColor = ContextCompat.getColor(context, R.color.color_history_chart_bar)

    override fun onCreate() {
        super.onCreate()

        binding.toolbar.setTitleRes(R.string.view_history_title)
        binding.toolbar.setOnBackClickListener { onNavigationClick() }

        binding.nextView.setOnClickListener(this)
        binding.previousView.setOnClickListener(this)
        binding.selectPeriodContainer.setOnClickListener(this)
        binding.ordersContainer.setOnClickListener(this)

        initChart()

        // Null emissions are skipped, so the previous content stays on screen.
        observe(presenter.historyFlow) { history ->
            history?.let { updateContent(it) }
        }

        // Each refresh discards the current chart and builds an empty one, which gets data only on
        // the next history emission.
        observe(presenter.getRefreshEvents()) {
            initChart()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Replace the static MoveViewJob pool, dropping the jobs it holds
        val poolField = MoveViewJob::class.java.getDeclaredField("pool")
        poolField.isAccessible = true
        poolField.set(null, ObjectPool.create(2, MoveViewJob(null, 0f, 0f, null, null)))

        // Clearing viewport jobs and removing all handler callbacks and messages (a null token
        // matches every one) drops scroll and animation work the chart has queued.
        chart?.let {
            it.clearAllViewportJobs()
            it.handler?.removeCallbacksAndMessages(null)
        }
    }

    override fun onClick(view: View?) {
        when (view?.id ?: return) {
            R.id.v_history_next -> presenter.showNext()
            R.id.v_history_previous -> presenter.showPrevious()
            R.id.v_history_select_period -> presenter.closeHistory()
            R.id.ll_history_orders_container -> presenter.openDetails()
        }
    }

    private fun updateContent(history: TicketTags) {
        with(binding) {
            totalAmountText.text = history.totalAmount()
            // ordersCount is both the plural selector and the format argument, so 3 picks the
            // plural form for 3 and prints 3.
            ordersCountText.text = resources.getQuantityString(
                /* id = */
                R.plurals.view_history_orders_count,
                /* quantity = */
                history.ordersCount(),
                /* ...formatArgs = */
                history.ordersCount()
            )
            ordersAmountText.text = history.ordersAmount()
            commissionText.text = history.commission()
            mileageText.text = resources.getString(
                R.string.view_history_mileage_km,
                history.mileage()
            )
            // Only the literal period "today" becomes the localized string; any other value is
            // shown as given.
            periodText.text = when (history.period()) {
                "today" -> resources.getString(R.string.view_history_today)
                else -> history.period()
            }

            // When entries() is null the chart is left untouched; an empty list still goes through
            // the block below.
            history.entries()?.let { items ->
                items.map {
                    BarEntry(it.x(), it.y())
                }.let { entries ->
                    BarDataSet(entries, "").also { dataSet ->
                        dataSet.color = barColor
                        dataSet.valueTextColor = textColor
                        dataSet.valueTextSize = resources.getDimension(com.intuit.sdp.R.dimen._4sdp)
                        dataSet.valueTypeface = Typeface.DEFAULT_BOLD
                    }.also { dataSet ->
                        chart?.let { chart ->
                            chart.clearAllViewportJobs()
                            chart.handler?.removeCallbacksAndMessages(null)
                            chart.xAxis.resetAxisMaximum()
                            chart.xAxis.resetAxisMinimum()
                            when {

                                // With no entries the chart is cleared and shows nothing, because
                                // its no-data text is empty; the axis settings below still run.
                                entries.isEmpty() -> chart.clear()

                                else -> {

                                    (chart.data as BarData?)
                                        ?.clearValues()

                                    // A new BarData replaces the old one, whose values are cleared
                                    // first. Highlighting is off and bars are 0.8 x-units wide,
                                    // leaving gaps when x values are 1 apart.
                                    chart.data = BarData(dataSet).apply {
                                        isHighlightEnabled = false
                                        barWidth = 0.8f
                                    }

                                    (chart.data as BarData).notifyDataChanged()
                                }
                            }

                            // The x range is one more than the item count, e.g. 5 items give 6.
                            chart
                                .xAxis
                                .mAxisRange = items.size + 1f

                            // IndexAxisValueFormatter shows items[round(x)].label, so labels line
                            // up only when each entry's x is its index in items.
                            chart
                                .xAxis
                                .valueFormatter = IndexAxisValueFormatter(
                                items.map(TicketTagItem::label)
                            )

                            // At most 7 x-units are visible at once. moveViewToX then scrolls to
                            // the presenter's position, and the bars animate over 500 ms on each
                            // axis.
                            chart.setVisibleXRangeMaximum(7f)
                            chart.notifyDataSetChanged()
                            chart.invalidate()
                            chart.moveViewToX(history.position())
                            chart.animateXY(500, 500)
                        }
                    }
                }
            }
        }
    }

    /**
     * Any existing chart is removed first, so the container holds a single chart from this view.
     * The new chart fills the container, sits at the bottom with a 3sdp left and 12sdp bottom
     * margin, and has zoom, legend, borders and description off.
     */
    private fun initChart() {
        binding.chartContainer.let { container ->
            chart?.let {
                container.removeView(it)
            }
            chart = BarChart(context).also { chart: BarChart ->
                chart.layoutParams = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT
                ).also {
                    it.gravity = Gravity.BOTTOM
                    it.setMargins(
                        chart.resources.getDimensionPixelSize(com.intuit.sdp.R.dimen._3sdp),
                        0,
                        0,
                        chart.resources.getDimensionPixelSize(com.intuit.sdp.R.dimen._12sdp)
                    )
                }
                chart.description = null

                chart.axisLeft.textColor = chart.context.resolveColor(R.attr.color_text_secondary)
                chart.axisLeft.textSize = chart.resources.getDimension(com.intuit.sdp.R.dimen._3sdp)
                // Both y axes start at 0. The right axis is hidden, and the left axis draws only
                // dashed grid lines, 30 on and 20 off.
                chart.axisLeft.axisMinimum = 0f
                chart.axisLeft.setDrawZeroLine(false)
                chart.axisLeft.setDrawAxisLine(false)
                chart.axisLeft.setGridDashedLine(DashPathEffect(floatArrayOf(30f, 20f), 0f))

                chart.axisRight.axisMinimum = 0f
                chart.axisRight.isEnabled = false

                chart.xAxis.setDrawGridLines(false)
                chart.xAxis.setDrawAxisLine(false)
                chart.xAxis.position = XAxis.XAxisPosition.BOTTOM
                chart.xAxis.textColor = chart.context.resolveColor(R.attr.color_text_secondary)
                chart.xAxis.textSize = chart.resources.getDimension(com.intuit.sdp.R.dimen._3sdp)

                chart.scaleX = 1f

                chart.legend.isEnabled = false
                chart.setDoubleTapToZoomEnabled(false)
                chart.setFitBars(true)
                chart.setDrawBorders(false)
                chart.setScaleEnabled(false)
                chart.setPinchZoom(false)
                chart.setNoDataText("")

                container.addView(chart)
            }
        }
    }

    private fun onNavigationClick() {
        presenter.navigateBack()
    }
}
