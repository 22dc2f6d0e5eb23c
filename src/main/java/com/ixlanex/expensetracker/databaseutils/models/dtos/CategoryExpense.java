/*
 * Mutable holder for an expense together with its CategoryModel. AddExpenseFragment.newInstance
 * reads only its category to preselect the picker. ExpenseViewModel's ExpenseRange carries a list
 * of these for the selected date range.
 */
package com.ixlanex.expensetracker.databaseutils.models.dtos;

import com.ixlanex.expensetracker.databaseutils.models.CategoryModel;

/**
 * An expense row joined with its category; totalAmount is the expense amount, datetime epoch millis.
 */
public class CategoryExpense {
    /**
     * Same fields as ExpenseModel, except that the amount is named totalAmount.
     */
    private int id;
    private int categoryId;
    private int accountId;
    private double totalAmount;
    private long datetime;
    private String note;
    /**
     * Can be null until set; AddExpenseFragment.newInstance passes it on as the preselected
     * category, so a null here leaves the picker without one.
     */
    private CategoryModel category;

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public int getCategoryId() { return categoryId; }
    public void setCategoryId(int categoryId) { this.categoryId = categoryId; }
    public int getAccountId() { return accountId; }
    public void setAccountId(int accountId) { this.accountId = accountId; }
    public double getTotalAmount() { return totalAmount; }
    public void setTotalAmount(double totalAmount) { this.totalAmount = totalAmount; }
    public long getDatetime() { return datetime; }
    public void setDatetime(long datetime) { this.datetime = datetime; }
    public String getNote() { return note; }
    public void setNote(String note) { this.note = note; }
    public CategoryModel getCategory() { return category; }
    public void setCategory(CategoryModel category) { this.category = category; }
}
