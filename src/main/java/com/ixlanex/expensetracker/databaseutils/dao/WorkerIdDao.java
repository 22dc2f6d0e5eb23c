/*
 * Declares the lookup, insert, update and delete that store worker ids per scheduled expense.
 */
package com.ixlanex.expensetracker.databaseutils.dao;

import com.ixlanex.expensetracker.databaseutils.models.WorkerId;

import io.reactivex.Single;

public interface WorkerIdDao {

    Single<WorkerId> getByScheduledExpenseId(long scheduledExpenseId);

    void insert(WorkerId workerId);

    void update(WorkerId workerId);

    void delete(WorkerId workerId);

}
