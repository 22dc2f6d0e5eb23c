/*
 * Receives the list of categories once they have been loaded.
 */
package com.ixlanex.expensetracker.callbacks;

import com.ixlanex.expensetracker.databaseutils.models.CategoryModel;

import java.util.List;

public interface CategoryListCallback {
    void onCategoriesLoaded(List<CategoryModel> categories);
}
