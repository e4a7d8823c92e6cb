/*
 * Shows one day of solar statistics: a two-line chart of hourly supply and consumption, a bar
 * chart of hourly battery level, and three summary figures. fetchData asks the view model for the
 * day's data. The day-data observer rebuilds both charts and the figures from that result. The
 * arrows and the date picker only change the selected time in the view model; its time LiveData
 * then updates the header and arrow states and hides any open marker. The observers write to
 * lateinit views that initView assigns, so they must not fire before it. getCurrentHour reads the
 * selected time to cap the visible line range and to mark selected hours as elapsed.
 */
package com.jaltatia.ipc.feature.solar.ui

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.jaltatia.chart.charts.BarChart
import com.jaltatia.chart.charts.LineChart
import com.jaltatia.chart.components.XAxis
import com.jaltatia.chart.data.BarData
import com.jaltatia.chart.data.BarDataSet
import com.jaltatia.chart.data.BarEntry
import com.jaltatia.chart.data.Entry
import com.jaltatia.chart.data.LineData
import com.jaltatia.chart.data.LineDataSet
import com.jaltatia.chart.highlight.Highlight
import com.jaltatia.chart.listener.OnChartValueSelectedListener
import com.jaltatia.chart.utils.Utils
import com.jaltatia.foundation.DeviceUtils
import com.jaltatia.ipc.base.BaseVMFragment
import com.jaltatia.ipc.feature.solar.viewmodel.SolarPowerCountModel
import com.jaltatia.ipc.feature.solar.widget.SolarSettingDataPickerFragment
import com.jaltatia.ipc.feature.solar.widget.chart.BarChartMarkerView
import com.jaltatia.ipc.feature.solar.widget.chart.LineChartMarkerView
import com.jaltatia.ipc.util.ChartUtils
import com.jaltatia.vigi.R
import com.jaltatia.ipc.ui.devicelist.SolarColorUtils
import calendarutil.CalendarUtils
import com.jaltatia.chart.interfaces.datasets.IBarDataSet
import com.jaltatia.chart.interfaces.datasets.ILineDataSet
import java.util.Calendar
import java.util.Date

/**
 * 太阳能设备首页-日视图内部fragment。
 */
class SolarDeviceDayItemFragment : BaseVMFragment<SolarPowerCountModel>() {

    // 当前时间日期
    private lateinit var tvCurrentDate: TextView

    // 后退一天日期
    private lateinit var backIcon: View

    // 前进一天日期
    private lateinit var nextIcon: View

    // 供电量
    private lateinit var tvPlane: TextView

    // 耗电量
    private lateinit var tvLoad: TextView

    // 电池平均电量
    private lateinit var tvBattery: TextView

    // 供耗电折线图
    private lateinit var mLineChartView: LineChart

    // 供耗电折线图背景
    private lateinit var lineChartBgView: View

    // 供耗电折线图图例
    private lateinit var lineChartLegendGroup: View

    // 供耗电折线图浮标
    private lateinit var lineChartMarkerView: View

    // 电池电量柱状图
    private lateinit var mBarChartView: BarChart

    // 电池电量柱状图背景
    private lateinit var barChartBgView: View

    // 电池电量柱状图图例
    private lateinit var barChartLegendGroup: View

    // 电池电量柱状图浮标
    private lateinit var barChartMarkerView: View

    override fun getLayoutId(): Int {
        return R.layout.solar_device_day_item_fragment
    }

    override fun observeViewModel() {
        // Each emission rebuilds both charts from scratch. New datasets, marker helpers and
        // selection listeners replace the ones from the previous emission, so a reused chart keeps
        // no state from an earlier day.
        viewModel.getDayDataLiveData().observe(this, { dayPowerCountInfo ->
            // 渲染折线图
            renderLineChart(
                dayPowerCountInfo.usagePlane,
                dayPowerCountInfo.usageLoad
            )
            // 渲染柱状图
            renderBarChart(dayPowerCountInfo.usageBattery)
            // 渲染数字统计区域
            tvPlane.text = SolarColorUtils.formatPowerValue(
                dayPowerCountInfo.planeSum * 1f / 1000,
                true
            )
            // Both sums are divided by 1000 as floats before formatting, so a loadSum of 2500
            // becomes 2.5. The 1f keeps integer division from dropping the fraction.
            tvLoad.text = SolarColorUtils.formatPowerValue(
                dayPowerCountInfo.loadSum * 1f / 1000,
                true
            )
            // The average is shown as the raw integer from the model with a percent sign appended;
            // no rounding or formatting is applied here.
            tvBattery.text = "${dayPowerCountInfo.batteryAverage}%"
        })

        // A time change hides any open marker, because a marker still showing would describe a
        // point from the previously displayed day.
        viewModel.getTimeLiveData().observe(this, { date ->
            // 更新时间
            updateDate(date)
            resetMarkers()
        })
    }

    override fun fetchData() {
        // The result arrives through the day-data observer rather than as a return value.
        viewModel.requestDayData()
    }

    /**
     * No arguments are read; the selected day is taken from the view model instead.
     */
    override fun parseArguments(arguments: Bundle) {

    }

    override fun initView(rootView: View) {
        tvCurrentDate = rootView.findViewById(R.id.day_text)
        tvCurrentDate.setOnClickListener {
            showDatePicker()
        }
        backIcon = rootView.findViewById(R.id.day_back_icon)
        backIcon.setOnClickListener {
            // Only the view model's time changes here; the header and arrows update later, when
            // the time observer calls updateDate.
            viewModel.previousDay()
        }
        nextIcon = rootView.findViewById(R.id.day_next_icon)
        // Next stays disabled until the first time emission reaches updateDate, which decides
        // whether moving forward is allowed.
        nextIcon.isEnabled = false
        nextIcon.setOnClickListener {
            viewModel.nextDay()
        }
        tvPlane = rootView.findViewById(R.id.legend_left_data)
        tvLoad = rootView.findViewById(R.id.legend_right_data)
        tvBattery = rootView.findViewById(R.id.legend_bar_data)

        mLineChartView = rootView.findViewById(R.id.line_chart)
        // Shared chart setup runs once here; the per-render styling in renderLineChart and
        // renderBarChart is applied on top of it on every data emission.
        ChartUtils.initChart(mLineChartView)
        mBarChartView = rootView.findViewById(R.id.bar_chart)
        ChartUtils.initChart(mBarChartView)

        lineChartBgView = rootView.findViewById(R.id.line_chart_bg)
        barChartBgView = rootView.findViewById(R.id.bar_chart_bg)

        lineChartLegendGroup = rootView.findViewById(R.id.line_chart_legend_group)
        barChartLegendGroup = rootView.findViewById(R.id.bar_chart_legend_group)

        lineChartMarkerView = rootView.findViewById(R.id.line_chart_mark)
        barChartMarkerView = rootView.findViewById(R.id.bar_chart_mark)

        // Tapping a chart's background dismisses its marker and brings the legend back, as
        // resetMarkers does for both charts at once.
        lineChartBgView.setOnClickListener {
            lineChartLegendGroup.visibility = View.VISIBLE
            lineChartMarkerView.visibility = View.INVISIBLE
        }
        barChartBgView.setOnClickListener {
            barChartLegendGroup.visibility = View.VISIBLE
            barChartMarkerView.visibility = View.INVISIBLE
        }

        DeviceUtils.setStatusBarColor(activity, R.color.common_menu_bg)
    }

    private fun showDatePicker() {
        // The picker opens on the currently selected time. The timestamp the user picks goes back
        // to the view model, whose observers then redraw the screen.
        val dateFragment =
            SolarSettingDataPickerFragment.newInstance(viewModel.getSelectedTime())
        dateFragment.setOnTimeSelectedListener { timestamp ->
            viewModel.setSelectedTime(timestamp)
        }
        // If the fragment has no activity, the elvis return leaves showDatePicker without showing
        // the picker.
        dateFragment.show(
            activity?.supportFragmentManager ?: return,
            SolarDeviceDayItemFragment::class.simpleName
        )
    }

    private fun renderLineChart(
        planeData: ArrayList<Int>,
        loadData: ArrayList<Int>
    ) {
        // 构造供电量点集
        val lineOneData = ArrayList<Entry>()
        // Each value's x is its position in the list, so the third value gets x = 2. Its y is
        // divided by 1000, so 1500 is plotted as 1.5.
        var i = 0f
        planeData.forEach {
            lineOneData.add(Entry(i++, it / 1000f))
        }
        // 构造耗电量点集
        val lineTwoData = ArrayList<Entry>()
        i = 0f
        loadData.forEach {
            lineTwoData.add(Entry(i++, it / 1000f))
        }

        // x轴参数
        val spaceLeft = Utils.convertDpToPixel(3f)
        val spaceRight = Utils.convertDpToPixel(3f)
        // The same gray is used for the axis text, the grid lines and the selection highlight
        // line.
        val lightGray = ContextCompat.getColor(mLineChartView.context, R.color.solar_gray_color)

        // 图表通用样式
        with(mLineChartView) {
            description.setEnabled(false)
            legend.setEnabled(false)

            // 不可以缩放
            setScaleEnabled(false)

            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM)
            // A granularity of 6 keeps labels at least six steps apart. The formatter turns them
            // into clock labels, so 0, 6 and 12 show as "12 AM", "6 AM" and "12 PM".
            xAxis.setGranularity(6f)
            xAxis.setDrawAxisLine(false)
            xAxis.setGridColor(lightGray)
            xAxis.setGridLineWidth(1f)
            xAxis.setTextColor(lightGray)
            xAxis.setLabelCount(3)
            // The dashed grid uses a 3 dp dash, a 3 dp gap and no phase offset.
            xAxis.enableGridDashedLine(spaceLeft, spaceRight, 0f)
            xAxis.setValueFormatter { value, _ ->
                formatHour(value.toInt())
            }

            // 右侧y轴参数
            axisRight.setEnabled(false)

            // 左侧y轴参数
            with(axisLeft) {
                // The upper bound is computed from both input lists together, so the two lines
                // share one scale. The lower bound is pinned to 0 on the next call.
                setAxisMaximum(
                    SolarColorUtils.getAxisMaximum(
                        planeData,
                        loadData,
                        10f
                    )
                )
                setAxisMinimum(0f)
                setTextColor(lightGray)
                setDrawAxisLine(false)
                setGridColor(lightGray)
                setGridLineWidth(1f)
                enableGridDashedLine(spaceLeft, spaceRight, 0f)
                // The value is truncated before the unit is appended, so 12.7 is labelled "12W·h".
                setValueFormatter { value, _ ->
                    "${value.toInt()}W·h"
                }
                // 这个地方要留6格在y轴
                setLabelCount(6, true)
            }
        }

        // 供电量polyline通用样式
        val lineOneColor = ContextCompat.getColor(mLineChartView.context, R.color.solar_legend_first_color)
        val lineOneLegend = getString(R.string.total_power_supply_count)
        // The two line datasets share all styling except colour and label, so any style change
        // must be made to both blocks to keep the lines matching.
        val lineOneDataSet = LineDataSet(lineOneData, lineOneLegend).apply {
            setMode(LineDataSet.Mode.CUBIC_BEZIER)
            setColor(lineOneColor)
            setCircleColor(lineOneColor)
            setCircleRadius(4.0f)
            setCircleHoleRadius(2f)
            setDrawCircles(true)
            // Only the vertical highlight line is drawn when a point is selected.
            setDrawHorizontalHighlightIndicator(false)
            setHighLightColor(lightGray)
            setHighlightLineWidth(1.0f)
            setLineWidth(2.0f)
        }

        // 耗电量polyline通用样式
        val lineTwoColor = ContextCompat.getColor(mLineChartView.context, R.color.solar_legend_second_color)
        val lineTwoLegend = getString(R.string.total_power_cost_count)
        val lineTwoDataSet = LineDataSet(lineTwoData, lineTwoLegend).apply {
            setMode(LineDataSet.Mode.CUBIC_BEZIER)
            setColor(lineTwoColor)
            setCircleColor(lineTwoColor)
            setCircleRadius(4.0f)
            setCircleHoleRadius(2f)
            setDrawCircles(true)
            setDrawHorizontalHighlightIndicator(false)
            setHighLightColor(lightGray)
            setHighlightLineWidth(1.0f)
            setLineWidth(2.0f)
        }

        // 数据
        val dataSet = ArrayList<ILineDataSet>().apply {
            add(lineOneDataSet)
            add(lineTwoDataSet)
        }
        // Point values are not drawn on the chart; they appear only through the marker when a
        // point is selected.
        val lineData = LineData(dataSet).apply {
            setDrawValues(false)
        }
        mLineChartView.setData(lineData)
        // 可见范围最高到当前小时
        mLineChartView.setHighestVisibleX(getCurrentHour().toFloat())

        // The marker helper wraps the layout's marker view. The listener below captures this
        // instance, so each render positions and fills the marker created in that same render.
        val customMarker =
            LineChartMarkerView(mLineChartView, lineChartMarkerView)
        // Offset is converted with Utils.convertDpToPixel, like the axis spacing, so the 16 is in the same units
        // as the 3f axis offsets.
        customMarker.setOffset(Utils.convertDpToPixel(16f))

        mLineChartView.setOnChartValueSelectedListener(object :
            OnChartValueSelectedListener {
            // Deselecting leaves the marker as it is; only a background tap or resetMarkers hides
            // it.
            override fun onNothingSelected() {

            }

            override fun onValueSelected(e: Entry, h: Highlight) {
                val selectedX = e.getX().toInt()

                lineChartLegendGroup.visibility = View.INVISIBLE
                lineChartMarkerView.visibility = View.VISIBLE
                customMarker.positionMarker(e, h)

                // The label covers the hour that ends at the selected x. For x = 7 it reads "6 AM
                // - 7 AM", and for x = 0 the previous hour wraps to 23, giving "11 PM - 12 AM".
                val hourRangeStr = formatHour(
                    if (selectedX == 0) 23 else selectedX - 1
                ) + " - " +
                        formatHour(selectedX)

                // The last argument is true when the selected hour is not after the current hour.
                // On any day other than today getCurrentHour returns 24, so every hour counts as
                // elapsed.
                customMarker.updateLineContent(
                    hourRangeStr,
                    selectedX,
                    mLineChartView.data as LineData,
                    selectedX <= getCurrentHour()
                )
            }
        })
    }

    /**
     * Each bar's x is its list index, and its y is the battery value unscaled. Unlike the line
     * chart's, the y range is fixed at 0 to 100 with percent labels instead of being derived from
     * the data.
     */
    private fun renderBarChart(batteryList: ArrayList<Int>) {
        val barData = ArrayList<BarEntry>()
        var i = 0f
        batteryList.forEach {
            barData.add(BarEntry(i++, it.toFloat()))
        }
        // 不需要描述
        mBarChartView.description.setEnabled(false)
        // 不需要图例
        mBarChartView.legend.setEnabled(false)

        // 不可以缩放
        mBarChartView.setScaleEnabled(false)

        // x轴参数
        val spaceLeft = Utils.convertDpToPixel(3f)
        val spaceRight = Utils.convertDpToPixel(3f)
        val lightGray = ContextCompat.getColor(
            mBarChartView.context,
            R.color.solar_gray_color
        )
        mBarChartView.xAxis.setPosition(XAxis.XAxisPosition.BOTTOM)
        mBarChartView.xAxis.setGranularity(6f)
        mBarChartView.xAxis.setDrawAxisLine(false)
        mBarChartView.xAxis.setGridColor(lightGray)
        mBarChartView.xAxis.setGridLineWidth(1f)
        mBarChartView.xAxis.setDrawGridLines(false)
        mBarChartView.xAxis.setTextColor(lightGray)
        mBarChartView.xAxis.setLabelCount(3)
        mBarChartView.xAxis.enableGridDashedLine(spaceLeft, spaceRight, 0f)
        mBarChartView.xAxis.setValueFormatter { value, _ ->
            formatHour(value.toInt())
        }

        // 右侧y轴参数
        mBarChartView.axisRight.setEnabled(false)

        // 左侧y轴参数
        mBarChartView.axisLeft.setAxisMaximum(100f)
        mBarChartView.axisLeft.setAxisMinimum(0f)
        mBarChartView.axisLeft.setTextColor(lightGray)
        mBarChartView.axisLeft.enableAxisLineDashedLine(spaceLeft, spaceRight, 0f)
        mBarChartView.axisLeft.setAxisLineWidth(1f)
        mBarChartView.axisLeft.setAxisLineColor(lightGray)
        mBarChartView.axisLeft.setGridColor(lightGray)
        mBarChartView.axisLeft.setGridLineWidth(1f)
        mBarChartView.axisLeft.enableGridDashedLine(spaceLeft, spaceRight, 0f)
        mBarChartView.axisLeft.setValueFormatter { value, _ ->
            "${value.toInt()}%"
        }

        // 图表样式
        val barColor = ContextCompat.getColor(
            mLineChartView.context,
            R.color.solar_legend_first_color
        )
        val barLegend = getString(R.string.battery_average_level)
        // A selected bar is tinted with the selection colour at alpha 100 of 255, and every bar
        // has rounded top corners.
        val barDataSet = BarDataSet(barData, barLegend).apply {
            setHighlightEnabled(true)
            setColor(barColor)
            setHighLightColor(
                ContextCompat.getColor(
                    mLineChartView.context,
                    R.color.solar_barchart_selected_color
                )
            )
            setHighLightAlpha(100)
            setRoundType(BarDataSet.RoundType.TOP_ROUND)
        }

        // 数据
        val dataSet = ArrayList<IBarDataSet>().apply {
            add(barDataSet)
        }
        // 数据
        val barChartData = BarData(dataSet).apply {
            setDrawValues(false)
            // A bar width of 0.5 x-units fills half of each one-hour slot, leaving a gap between
            // bars.
            setBarWidth(0.5f)
        }
        mBarChartView.setData(barChartData)

        val barChartMarkView = BarChartMarkerView(mBarChartView, barChartMarkerView)
        barChartMarkView.setOffset(Utils.convertDpToPixel(16f))

        mBarChartView.setOnChartValueSelectedListener(object :
            OnChartValueSelectedListener {
            override fun onNothingSelected() {

            }

            override fun onValueSelected(e: Entry, h: Highlight) {
                val selectedX = e.getX().toInt()

                barChartLegendGroup.visibility = View.INVISIBLE
                barChartMarkerView.visibility = View.VISIBLE
                barChartMarkView.positionMarker(e, h)

                // The bar marker labels only the selected hour, so x = 14 reads "2 PM", whereas
                // the line marker shows a range.
                val hourRangeStr = formatHour(selectedX)

                barChartMarkView.updateBarContent(
                    hourRangeStr,
                    selectedX,
                    mBarChartView.data as BarData,
                    selectedX <= getCurrentHour()
                )
            }
        })
    }

    /**
     * Maps an hour index to a 12-hour label: 0 gives "12 AM", 9 gives "9 AM", 12 gives "12 PM" and
     * 15 gives "3 PM". Values above 12 are reduced by 12 and formatted with the default locale.
     */
    private fun formatHour(value: Int): String {
        return when {
            value == 0 -> {
                "12 AM"
            }
            value < 12 -> {
                "$value AM"
            }
            value == 12 -> {
                "12 PM"
            }
            else -> {
                String.format("%d PM", value - 12)
            }
        }
    }

    // 根据视图model中的时间获取小时，如果时间不是当天，直接返回24
    private fun getCurrentHour(): Int {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = viewModel.getSelectedTime()
        return if (!CalendarUtils.isToday(calendar)) {
            24
        } else {
            // HOUR_OF_DAY uses the 24-hour clock, so 3:40 PM gives 15. The line chart is then
            // visible up to x = 15, and later hours are reported as not yet elapsed.
            calendar[Calendar.HOUR_OF_DAY]
        }
    }

    private fun updateDate(currentTime: Long) {
        // 当前日期
        tvCurrentDate.text = com.jaltatia.ipc.util.DateUtils.formatDate(context, currentTime)

        // This check uses isDateToday on a Date, while getCurrentHour uses isToday on a Calendar.
        // The back rule below compares against 86400000 ms, which is 24 hours counted from the
        // epoch.
        val isToday = CalendarUtils.isDateToday(Date(currentTime))
        // 当天或未来的日期不能再前进
        nextIcon.isEnabled =
            !isToday && currentTime < System.currentTimeMillis()
        // 时间超过一天时才允许后退
        backIcon.isEnabled = currentTime > 86400000L
    }

    /**
     * Called on every time change, this puts both charts back in their legend state, as their
     * background-tap handlers do one chart at a time.
     */
    private fun resetMarkers() {
        lineChartLegendGroup.visibility = View.VISIBLE
        lineChartMarkerView.visibility = View.INVISIBLE
        barChartLegendGroup.visibility = View.VISIBLE
        barChartMarkerView.visibility = View.INVISIBLE
    }
}
