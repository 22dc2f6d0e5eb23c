/*
 * Declares the operations on category records: single and batch inserts, update, delete,
 * clear-all, a LiveData count and an RxJava Single of all rows.
 */
package com.ixlanex.expensetracker.databaseutils.dao;

import androidx.lifecycle.LiveData;

import com.ixlanex.expensetracker.databaseutils.models.CategoryModel;

import io.reactivex.Single;

import java.util.List;

public interface CategoryDao {
    void insert(CategoryModel categoryModel);

    void update(CategoryModel categoryModel);

    void delete(CategoryModel categoryModel);

    void insertAll(CategoryModel... categories);

    LiveData<Integer> countCategories();

    void deleteAll();

    Single<List<CategoryModel>> getAll();
}
