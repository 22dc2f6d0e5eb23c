/*
 * Main screen contract that adds loading, empty-state, title, message, tab, back, clear and
 * refresh callbacks to BaseView.
 */
package com.ixlanex.expensetracker.callbacks;

public interface MainView extends BaseView {
    void hideLoading();

    void showEmptyState();

    void showTitle(String title);

    void onBackPressed();

    void clearData();

    void refresh();

    void showMessageText(String message);

    void setSelectedTab(int index);
}
