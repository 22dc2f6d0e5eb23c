/*
 * Mutable holder for one scheduled expense: what to book (category, account, amount, note) and its
 * scheduling values (period, period type, occurrence, next occurrence date). Each field has a
 * getter and setter. ScheduledExpenseSummary extends it to carry display names and icons along
 * with these fields.
 */
package com.ixlanex.expensetracker.databaseutils.models;

/**
 * Row of the `scheduled_expense` table.
 */
public class ScheduledExpenseModel {
    /**
     * A long here, unlike the int ids of ExpenseModel and CategoryExpense; WorkerId refers to this
     * id through its long scheduledExpenseId.
     */
    private long id;
    private int period;
    private int periodType;
    private int occurrence;
    private long nextOccurrenceDate;
    /**
     * These four match the booking fields of ExpenseModel; there is no datetime, only
     * nextOccurrenceDate.
     */
    private int categoryId;
    private int accountId;
    private double amount;
    private String note;

    public long getId() { return id; }
    public void setId(long id) { this.id = id; }
    public int getPeriod() { return period; }
    public void setPeriod(int period) { this.period = period; }
    public int getPeriodType() { return periodType; }
    public void setPeriodType(int periodType) { this.periodType = periodType; }
    public int getOccurrence() { return occurrence; }
    public void setOccurrence(int occurrence) { this.occurrence = occurrence; }
    public long getNextOccurrenceDate() { return nextOccurrenceDate; }
    public void setNextOccurrenceDate(long nextOccurrenceDate) { this.nextOccurrenceDate = nextOccurrenceDate; }
    public int getCategoryId() { return categoryId; }
    public void setCategoryId(int categoryId) { this.categoryId = categoryId; }
    public int getAccountId() { return accountId; }
    public void setAccountId(int accountId) { this.accountId = accountId; }
    public double getAmount() { return amount; }
    public void setAmount(double amount) { this.amount = amount; }
    public String getNote() { return note; }
    public void setNote(String note) { this.note = note; }
}
