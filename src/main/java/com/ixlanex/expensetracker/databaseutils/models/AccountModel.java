/*
 * Plain holder of one account's id, name, icon, amount and notremovable flag. The four-argument
 * constructor leaves id at 0, to be filled later with setId. Amount and notremovable can only be
 * given through that constructor, since neither has a setter.
 */
package com.ixlanex.expensetracker.databaseutils.models;

/**
 * Row of the `account` table; notremovable = 1 marks a built-in account.
 */
public class AccountModel {
    private int id;
    private String name;
    private String icon;
    private double amount;
    private int notremovable;

    public AccountModel() {
    }

    public AccountModel(String name, String icon, double amount, int notremovable) {
        this.name = name;
        this.icon = icon;
        this.amount = amount;
        this.notremovable = notremovable;
    }

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getIcon() { return icon; }
    public void setIcon(String icon) { this.icon = icon; }
    public double getAmount() { return amount; }
    public int getNotremovable() { return notremovable; }
}
