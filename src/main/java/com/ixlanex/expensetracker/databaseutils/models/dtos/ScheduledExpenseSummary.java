package com.ixlanex.expensetracker.databaseutils.models.dtos;

/**
 * A scheduled expense joined with the names and icons of its category and account.
 */
public class ScheduledExpenseSummary {
    private long id;
    private int period;
    private int periodType;
    private int occurrence;
    private long nextOccurrenceDate;
    private int categoryId;
    private String categoryName;
    private String categoryIcon;
    private int accountId;
    private String accountName;
    private String accountIcon;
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
    public String getCategoryName() { return categoryName; }
    public void setCategoryName(String categoryName) { this.categoryName = categoryName; }
    public String getCategoryIcon() { return categoryIcon; }
    public void setCategoryIcon(String categoryIcon) { this.categoryIcon = categoryIcon; }
    public int getAccountId() { return accountId; }
    public void setAccountId(int accountId) { this.accountId = accountId; }
    public String getAccountName() { return accountName; }
    public void setAccountName(String accountName) { this.accountName = accountName; }
    public String getAccountIcon() { return accountIcon; }
    public void setAccountIcon(String accountIcon) { this.accountIcon = accountIcon; }
    public double getAmount() { return amount; }
    public void setAmount(double amount) { this.amount = amount; }
    public String getNote() { return note; }
    public void setNote(String note) { this.note = note; }
}
