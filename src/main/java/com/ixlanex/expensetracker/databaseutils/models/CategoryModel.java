/*
 * Plain holder of one category's id, name, icon and notremovable flag; notremovable has no setter,
 * so only the three-argument constructor fills it. That constructor leaves id at 0, and
 * CategoryExpenseDaoImpl sets it afterwards from the row's category_id.
 */
package com.ixlanex.expensetracker.databaseutils.models;

/**
 * Row of the `category` table; notremovable = 1 marks a built-in category.
 */
public class CategoryModel {
    private int id;
    private String name;
    private String icon;
    private int notremovable;

    public CategoryModel() {
    }

    public CategoryModel(String name, String icon, int notremovable) {
        this.name = name;
        this.icon = icon;
        this.notremovable = notremovable;
    }

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getIcon() { return icon; }
    public void setIcon(String icon) { this.icon = icon; }
    public int getNotremovable() { return notremovable; }
}
