/*
 * Declares the operations on account records: blocking single-row and batch writes, a clear-all,
 * RxJava Single lookups, and LiveData count and total that observers receive as values change.
 */
package com.ixlanex.expensetracker.databaseutils.dao;

import androidx.lifecycle.LiveData;

import com.ixlanex.expensetracker.databaseutils.models.AccountModel;

import io.reactivex.Single;

import java.util.List;

public interface AccountDao {

    LiveData<Integer> countAccounts();

    void insertAll(AccountModel... accounts);

    void update(AccountModel accountModel);

    void delete(AccountModel accountModel);

    void insert(AccountModel accountModel);

    Single<List<AccountModel>> getAll();

    void deleteAll();

    LiveData<Double> getTotalAmount();

    Single<AccountModel> getById(int id);
}
