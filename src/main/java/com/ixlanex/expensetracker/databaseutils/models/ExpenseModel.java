/*
 * Plain mutable holder for one stored expense, with a getter and setter per field;
 * AddExpenseFragment fills a new one through the setters and passes it to the expense DAO's
 * insert.
 */
package com.ixlanex.expensetracker.databaseutils.models;

/**
 * Row of the `expense` table; datetime is in epoch millis.
 */
public class ExpenseModel {
    private int id;
    /**
     * Id of the expense's category row; AddExpenseFragment copies it from the picked
     * CategoryModel.
     */
    private int categoryId;
    /**
     * AddExpenseFragment stores 0 here when no account exists at the selected spinner position.
     */
    private int accountId;
    /**
     * AddExpenseFragment only saves values above zero.
     */
    private double amount;
    private long datetime;
    private String note;

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public int getCategoryId() { return categoryId; }
    public void setCategoryId(int categoryId) { this.categoryId = categoryId; }
    public int getAccountId() { return accountId; }
    public void setAccountId(int accountId) { this.accountId = accountId; }
    public double getAmount() { return amount; }
    public void setAmount(double amount) { this.amount = amount; }
    public long getDatetime() { return datetime; }
    public void setDatetime(long datetime) { this.datetime = datetime; }
    public String getNote() { return note; }
    public void setNote(String note) { this.note = note; }
}
