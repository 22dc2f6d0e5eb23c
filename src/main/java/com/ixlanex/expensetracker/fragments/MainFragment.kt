/*
 * Home page that keeps an anchor date and a period, turns them into start and end times, and
 * pushes that range to the HomeFragment page and to the shared ExpenseViewModel. Period buttons
 * reset the anchor to now, while previous and next shift it by one period. The bottom navigation
 * switches between the two pager pages. refresh runs once after the first layout and again after
 * each change.
 */
package com.ixlanex.expensetracker.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import com.ixlanex.expensetracker.R
import com.ixlanex.expensetracker.bindings.DateRangeBinding
import com.ixlanex.expensetracker.viewmodel.ExpenseViewModel
import org.koin.android.ext.android.inject
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * The home page (fragment_main): a daily, weekly, monthly or yearly range around today, moved by
 * previous/next, given to the home chart and the overview, which sit in a pager.
 */
class MainFragment : BaseFragment() {
    private lateinit var binding: DateRangeBinding
    private val expenseViewModel: ExpenseViewModel by inject()
    /**
     * Any instant inside the shown period; refresh snaps a copy of it to the period start, so its
     * exact time of day does not matter.
     */
    private val anchor: Calendar = Calendar.getInstance()
    private var selectedButtonId = R.id.dailyRangeBtn

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_main, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // New page objects each time the view is made; FragmentPagerAdapter calls getItem only for
        // pages it does not already hold, so after a re-creation the restored fragments are used
        // instead.
        val pages = listOf(HomeFragment(), OverviewFragment())
        // Only the visible page is moved to the resumed state.
        binding.viewPager.adapter = object : FragmentPagerAdapter(childFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            override fun getItem(position: Int): Fragment = pages[position]
            override fun getCount() = pages.size
        }
        binding.navigation.setOnNavigationItemSelectedListener {
            // Any item other than overview_tab shows the first page.
            binding.viewPager.currentItem = if (it.itemId == R.id.overview_tab) 1 else 0
            true
        }
        for (button in periodButtons()) {
            button.setOnClickListener {
                selectedButtonId = it.id
                // Choosing a period jumps back to the period that contains today.
                anchor.timeInMillis = System.currentTimeMillis()
                refresh()
            }
        }
        binding.previousDateBtn.setOnClickListener { move(-1) }
        binding.nextDateBtn.setOnClickListener { move(1) }
        // After the first layout, when the pager has added the home fragment.
        view.post { refresh() }
    }

    private fun periodButtons() =
        listOf(binding.dailyRangeBtn, binding.weeklyRangeBtn, binding.monthlyRangeBtn, binding.yearlyRangeBtn)

    /**
     * The Calendar field used both to snap the start of the range and to step by one period.
     */
    private fun field() = when (selectedButtonId) {
        R.id.weeklyRangeBtn -> Calendar.WEEK_OF_YEAR
        R.id.monthlyRangeBtn -> Calendar.MONTH
        R.id.yearlyRangeBtn -> Calendar.YEAR
        else -> Calendar.DAY_OF_YEAR
    }

    private fun move(amount: Int) {
        // Calendar.add carries into larger fields, e.g. moving a month back from January lands in
        // December of the previous year.
        anchor.add(field(), amount)
        refresh()
    }

    /** Gives the selected range to the chart and the overview again. */
    fun refresh() {
        // A clone, so snapping to the period start leaves the anchor unchanged for the next move.
        val start = anchor.clone() as Calendar
        start.set(Calendar.HOUR_OF_DAY, 0)
        start.set(Calendar.MINUTE, 0)
        start.set(Calendar.SECOND, 0)
        start.set(Calendar.MILLISECOND, 0)
        when (field()) {
            // The week starts on the locale's first day of the week.
            Calendar.WEEK_OF_YEAR -> start.set(Calendar.DAY_OF_WEEK, start.firstDayOfWeek)
            Calendar.MONTH -> start.set(Calendar.DAY_OF_MONTH, 1)
            Calendar.YEAR -> start.set(Calendar.DAY_OF_YEAR, 1)
        }
        // The end is the start plus one period minus 1 ms, the last millisecond of the period,
        // e.g. a day from 00:00:00.000 ends at 23:59:59.999.
        val end = start.clone() as Calendar
        end.add(field(), 1)
        end.add(Calendar.MILLISECOND, -1)
        val pattern = when (field()) {
            Calendar.MONTH -> "MMMM yyyy"
            Calendar.YEAR -> "yyyy"
            else -> "dd MMM yyyy"
        }
        val format = SimpleDateFormat(pattern, Locale.getDefault())
        // Only the weekly range shows a start-to-end span; daily shows the single day, monthly the
        // month and year, yearly the year alone.
        binding.dateTv.text = if (field() == Calendar.WEEK_OF_YEAR)
            format.format(start.time) + " - " + format.format(end.time) else format.format(start.time)
        for (button in periodButtons()) {
            button.isSelected = button.id == selectedButtonId
        }
        // The pager's own HomeFragment, which after a re-creation is the restored one.
        childFragmentManager.fragments.filterIsInstance<HomeFragment>().forEach { it.loadDateRange(start.timeInMillis, end.timeInMillis) }
        // The button id goes along with the range, so the view model's ExpenseRange records which
        // period produced it.
        expenseViewModel.setDateRange(start.timeInMillis, end.timeInMillis, selectedButtonId)
    }
}
