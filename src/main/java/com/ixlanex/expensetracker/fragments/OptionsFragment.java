/*
 * Two-button dialog whose Edit and Delete each call the Listener passed to setTarget and then
 * close it. The listener must already know which item is meant; AccountsFragment, for example,
 * records the tapped account before showing the dialog.
 */
package com.ixlanex.expensetracker.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import com.ixlanex.expensetracker.R;

/**
 * Small dialog with Edit and Delete for a category or an account; each reports to the listener and
 * closes the dialog.
 */
public final class OptionsFragment extends DialogFragment {
    /**
     * Has to be set through setTarget before the buttons are clicked, because the click handlers
     * call it without a null check.
     */
    private Listener listener;

    public void setTarget(Listener listener, Type type) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_options, container, false);
        // The listener runs before dismiss, so any dialog it opens is shown while this one is
        // still closing.
        view.findViewById(R.id.optionEdit).setOnClickListener(v -> {
            listener.showUpdateDialog();
            dismiss();
        });
        view.findViewById(R.id.optionDelete).setOnClickListener(v -> {
            listener.onDeleteClicked();
            dismiss();
        });
        return view;
    }

    public enum Type { CATEGORY, ACCOUNT }

    /**
     * Neither call carries the chosen item, so the implementer must track it itself.
     */
    public interface Listener {
        void onDeleteClicked();

        void showUpdateDialog();
    }
}
