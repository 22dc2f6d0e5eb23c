/*
 * Sets up an MPAndroidChart pie chart of expenses per category and responds to slice taps.
 * configureChart applies layout, hole, rotation and legend settings and registers this object as
 * the selection listener. setChartData then stores the category list, currency and chart, puts the
 * total in the centre and builds one slice per category. When a slice is tapped, onValueSelected
 * looks up the stored category by the highlight index and shows its details in a dialog, clearing
 * the highlight when the dialog is dismissed. setChartData must therefore run before any tap.
 */
package com.ixlanex.expensetracker.helpers

import android.content.Context
import android.graphics.Color
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import androidx.core.content.ContextCompat
import com.github.mikephil.charting.charts.PieChart
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import com.github.mikephil.charting.formatter.PercentFormatter
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.github.mikephil.charting.utils.ColorTemplate
import com.ixlanex.expensetracker.R
import com.ixlanex.expensetracker.callbacks.BaseView
import com.ixlanex.expensetracker.entities.ExpenseChartData

class ExpensePieChartHelper(private val context: Context) : OnChartValueSelectedListener {
    private lateinit var data: List<ExpenseChartData>
    private lateinit var currencySymbol: String
    private var chart: PieChart? = null


    /**
     * Builds two lines: the label in a fixed purple, then the formatted total and currency in red
     * at 1.2 times size. Both later spans start at the label length, so the newline belongs to the
     * red span.
     */
    private fun buildCenterText(
        context: Context,
        totalExpense: Double,
        currencySymbol: String
    ): SpannableString {

        //this texts shows total expense at the center of pie chart
        val totalExpenseText = context.getString(R.string.total_expense)
        val textForCenter =
            "$totalExpenseText\n${AppUtils.INSTANCE.format2(totalExpense, "")} $currencySymbol"
        val spanStringForCenter = SpannableString(textForCenter)
        spanStringForCenter.setSpan(
            ForegroundColorSpan(Color.parseColor("#5849B8")),
            0,
            totalExpenseText.length,
            0
        )
        spanStringForCenter.setSpan(
            ForegroundColorSpan(Color.RED),
            totalExpenseText.length,
            spanStringForCenter.length,
            0
        )
        spanStringForCenter.setSpan(
            RelativeSizeSpan(1.2f),
            totalExpenseText.length,
            spanStringForCenter.length,
            0
        )
        return spanStringForCenter
    }

    fun configureChart(chart: PieChart, screenSize: AppUtils.ScreenSize?) {
        // The side offset is a thirtieth of the screen width; for example, a width of 1080 gives
        // 1080 / 10 = 108, then 108 / 3 = 36. A null screen size throws.
        val padding = screenSize!!.width / 10 / 3

        // Percent mode makes each slice show its share of the sum of all entries rather than its
        // raw value.
        chart.setUsePercentValues(true)
        chart.description.isEnabled = false

        chart.setExtraOffsets(padding.toFloat(), 10f, padding.toFloat(), 5f)

        chart.dragDecelerationFrictionCoef = 0.95f

        chart.isDrawHoleEnabled = true
        chart.setHoleColor(ContextCompat.getColor(context, R.color.background))

        chart.setTransparentCircleColor(
            ContextCompat.getColor(
                context,
                R.color.background
            )
        )
        chart.setTransparentCircleAlpha(110)

        // The transparent ring is slightly wider than the hole, so a thin translucent band shows
        // around the centre text.
        chart.holeRadius = 58f
        chart.transparentCircleRadius = 61f

        chart.setDrawCenterText(true)

        chart.rotationAngle = 0f
        // enable rotation of the chart by touch
        chart.isRotationEnabled = true
        chart.isHighlightPerTapEnabled = true

        // This registration is what routes taps to onValueSelected, which depends on the data
        // stored by setChartData.
        chart.setOnChartValueSelectedListener(this)
        chart.animateY(1500, com.github.mikephil.charting.animation.Easing.EaseInOutQuad)

        val l = chart.legend
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP)
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT)
        l.setOrientation(Legend.LegendOrientation.VERTICAL)
        l.setTextColor(
            ContextCompat.getColor(
                context,
                R.color.catAccItemTextColor
            )
        )

        l.setDrawInside(false)

        chart.setEntryLabelColor(Color.GRAY)
        chart.setEntryLabelTextSize(10f)


    }

    fun setChartData(
        chartView: PieChart,
        expenseChartData: List<ExpenseChartData>?,
        currencySymbol: String
    ) {
        // Stored for onValueSelected, which indexes this list by the tapped slice; a null list
        // throws here.
        this.data = expenseChartData!!
        this.currencySymbol = currencySymbol
        chart = chartView
        val expenseValueEntries = ArrayList<PieEntry>()

        // The centre total sums raw values, while the slice sizes come from each item's
        // precomputed percentValue.
        var totalExpense = 0.0
        for (data in expenseChartData) {
            totalExpense += data.value
        }
        chartView.centerText = buildCenterText(context, totalExpense, currencySymbol)

        for (data in expenseChartData) {
            // The percent is passed through format2 and parsed back to Float, so the slice size
            // carries whatever rounding format2 applies.
            val yValue = AppUtils.INSTANCE.format2(data.percentValue, "").toFloat()


            var xValue = data.categoryName
            // Names longer than nine characters become their first seven characters plus two dots,
            // e.g. "Entertainment" becomes "Enterta.."; a name of exactly nine characters stays
            // whole.
            if (xValue.length>9) {
                val trimmed = xValue.substring(0, 7)
                xValue = "$trimmed.."
            }

            val expenseValueEntry = PieEntry(
                yValue,
                xValue
            )
            expenseValueEntries.add(expenseValueEntry)
        }


        val dataSet = PieDataSet(expenseValueEntries, "")

        dataSet.setDrawIcons(false)
        dataSet.setSliceSpace(3f)
        dataSet.setIconsOffset(com.github.mikephil.charting.utils.MPPointF(0f, 40f))
        dataSet.setSelectionShift(5f)

        // Several palettes are concatenated so that many categories get distinct colours before
        // the chart reuses colours from the start of the list.
        val colors = ArrayList<Int>()

        for (c in ColorTemplate.VORDIPLOM_COLORS)
            colors.add(c)

        for (c in ColorTemplate.JOYFUL_COLORS)
            colors.add(c)

        for (c in ColorTemplate.COLORFUL_COLORS)
            colors.add(c)

        for (c in ColorTemplate.LIBERTY_COLORS)
            colors.add(c)

        for (c in ColorTemplate.PASTEL_COLORS)
            colors.add(c)

        colors.add(ColorTemplate.getHoloBlue())

        dataSet.setColors(colors)

        val data = PieData(dataSet)
        // Because percent mode is on, this formatter shows each value with a percent sign.
        data.setValueFormatter(PercentFormatter(chartView))
        data.setValueTextSize(11f)
        data.setValueTextColor(Color.BLACK)
        chartView.setData(data)


        // undo all highlights
        chartView.highlightValues(null)
        chartView.invalidate()


    }

    /**
     * The highlight's x is the slice index. It matches the position in the stored list because
     * entries were added in list order. A null highlight throws.
     */
    override fun onValueSelected(e: Entry?, h: Highlight?) {
        //Shows the selected category's expense in a dialog
        val selectedExpenseData = data[(h!!.x).toInt()]
        val message = context.getString(R.string.category) + ":   " + selectedExpenseData.categoryName + "\n" +
                context.getString(R.string.expense) + ":   " + AppUtils.INSTANCE.format2(selectedExpenseData.value, "") + " " + currencySymbol + "  " +
                "(${AppUtils.INSTANCE.format2(selectedExpenseData.percentValue, "")}" + "%)"


        // Confirm dismisses through the helper, and onDismiss clears the highlight so the tapped
        // slice does not stay pulled out.
        val listener = object : BaseView.Listener {
            override fun onConfirm() {
                BaseView.Listener.ListenerHelper.dismiss(this)
            }

            override fun onDismiss() {
                //To deselect pie slice
                chart?.highlightValues(null)
            }

            override fun onCancel() {

            }
        }

        DialogHelper.showDialog(
            context, "", message,
            context.getString(R.string.ok), null, null, listener
        )
    }

    /**
     * A tap outside any slice needs no action.
     */
    override fun onNothingSelected() {
    }


}
