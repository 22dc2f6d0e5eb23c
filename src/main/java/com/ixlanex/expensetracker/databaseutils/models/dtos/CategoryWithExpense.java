package com.ixlanex.expensetracker.databaseutils.models.dtos;

/**
 * A category's name and icon with the total of its expenses in a range.
 */
public class CategoryWithExpense {
    /**
     * There is no category id here, so rows are told apart only by name and icon.
     */
    private String name;
    private String icon;
    private double totalExpense;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getIcon() { return icon; }
    public void setIcon(String icon) { this.icon = icon; }
    public double getTotalExpense() { return totalExpense; }
    public void setTotalExpense(double totalExpense) { this.totalExpense = totalExpense; }
}
