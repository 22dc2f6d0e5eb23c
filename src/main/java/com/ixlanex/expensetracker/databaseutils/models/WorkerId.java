/*
 * Ties a scheduled expense's id to a worker id string; both are fixed by the constructor, and only
 * the row id can change afterwards.
 */
package com.ixlanex.expensetracker.databaseutils.models;

/**
 * Row of the `workers_ids` table (the schema check names it WorkerIdModel).
 */
public class WorkerId {
    /**
     * The only settable field; it stays 0 after construction until setId is called.
     */
    private int id;
    private final long scheduledExpenseId;
    private final String workerId;

    public WorkerId(long scheduledExpenseId, String workerId) {
        this.scheduledExpenseId = scheduledExpenseId;
        this.workerId = workerId;
    }

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public long getScheduledExpenseId() { return scheduledExpenseId; }
    public String getWorkerId() { return workerId; }
}
