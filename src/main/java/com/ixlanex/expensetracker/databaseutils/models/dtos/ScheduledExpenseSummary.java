/*
 * Adds the category's and the account's names and icons to every inherited scheduled-expense
 * field. One object then holds both the stored values and the text and icon a list needs to show
 * it.
 */
package com.ixlanex.expensetracker.databaseutils.models.dtos;

import com.ixlanex.expensetracker.databaseutils.models.ScheduledExpenseModel;

/**
 * A scheduled expense joined with the names and icons of its category and account.
 */
public class ScheduledExpenseSummary extends ScheduledExpenseModel {
    private String categoryName;
    /**
     * Icon fields hold the stored icon string, a drawable name like those in DefaultData and
     * IconLibrary.
     */
    private String categoryIcon;
    private String accountName;
    private String accountIcon;

    public String getCategoryName() { return categoryName; }
    public void setCategoryName(String categoryName) { this.categoryName = categoryName; }
    public String getCategoryIcon() { return categoryIcon; }
    public void setCategoryIcon(String categoryIcon) { this.categoryIcon = categoryIcon; }
    public String getAccountName() { return accountName; }
    public void setAccountName(String accountName) { this.accountName = accountName; }
    public String getAccountIcon() { return accountIcon; }
    public void setAccountIcon(String accountIcon) { this.accountIcon = accountIcon; }
}
