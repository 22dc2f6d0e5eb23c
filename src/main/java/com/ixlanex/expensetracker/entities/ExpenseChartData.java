/*
 * Immutable value for one category in an expense chart, holding an amount, a percentage and the
 * category name. Equality and hashing both cover all three fields, so instances compare by content
 * and can serve as map keys.
 */
package com.ixlanex.expensetracker.entities;

import java.util.Objects;

/**
 * Chart data for one expense category.
 */
public final class ExpenseChartData {
    private final double value;
    private final double percentValue;
    private final String categoryName;

    public ExpenseChartData(double value, double percentValue, String categoryName) {
        this.value = value;
        this.percentValue = percentValue;
        this.categoryName = categoryName;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public double getPercentValue() {
        return percentValue;
    }

    public double getValue() {
        return value;
    }

    @Override
    public boolean equals(Object other) {
        // Double.compare treats two NaN values as equal and 0.0 as different from -0.0, unlike ==,
        // which keeps equals consistent with Double.hashCode.
        return this == other || (other instanceof ExpenseChartData &&
                Double.compare(this.value, ((ExpenseChartData) other).value) == 0 &&
                Double.compare(this.percentValue, ((ExpenseChartData) other).percentValue) == 0 &&
                Objects.equals(this.categoryName, ((ExpenseChartData) other).categoryName));
    }

    @Override
    public int hashCode() {
        int result = Double.hashCode(this.value);
        result = 31 * result + Double.hashCode(this.percentValue);
        // A null categoryName adds 0 through Objects.hashCode.
        result = 31 * result + Objects.hashCode(this.categoryName);
        return result;
    }

    @Override
    public String toString() {
        return "ExpenseChartData(value=" + this.value + 
               ", percentValue=" + this.percentValue + 
               ", categoryName=" + this.categoryName + ')';
    }
}
