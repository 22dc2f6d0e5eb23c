/*
 * Receives the per-category chart entries once they have been loaded.
 */
package com.ixlanex.expensetracker.callbacks;

import com.ixlanex.expensetracker.entities.ExpenseChartData;

import java.util.List;

public interface ChartDataCallback {
    void onChartDataLoaded(List<ExpenseChartData> chartData);
}
