/*
 * Shows a dialog for creating or editing one category, with a name field and a four-column grid of
 * icons. setModel, called before the view is built, switches the dialog to edit mode and preloads
 * the name and icon; without a model, a new category is built on save. Tapping an icon stores it
 * in the icon field and redraws the grid. The OK button runs saveCategory, which checks the name
 * and icon, writes the model on a background thread and then hands it to the callback on the main
 * thread.
 */
package com.ixlanex.expensetracker.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlanex.expensetracker.AppIds;
import com.ixlanex.expensetracker.R;
import com.ixlanex.expensetracker.adapters.IconListAdapter;
import com.ixlanex.expensetracker.databaseutils.dao.CategoryDao;
import com.ixlanex.expensetracker.databaseutils.DatabaseProvider;
import com.ixlanex.expensetracker.databaseutils.models.CategoryModel;
import com.ixlanex.expensetracker.helpers.AnalyticsLogger;
import com.ixlanex.expensetracker.helpers.AppUtils;
import com.ixlanex.expensetracker.helpers.icons.IconLibrary;

import java.util.HashMap;
import java.util.List;

public final class AddUpdateCategoryFragment extends androidx.fragment.app.DialogFragment {
    private View mView;
    private Context mContext;
    private IconListAdapter iconListAdapter;
    /**
     * Current icon choice; it starts from the model's icon in setModel, changes on each grid tap,
     * and must be non-empty for saveCategory to write anything.
     */
    private String icon;
    private CategoryCallback callback;
    /**
     * Null means create mode; saveCategory then fills a fresh model, and the model's id later
     * decides between update and insert.
     */
    private CategoryModel model;
    private HashMap cache;

    public final void setCallback(CategoryCallback callback) {

        this.callback = callback;
    }


    /**
     * Must run before onViewCreated for the name and labels to be prefilled; passing null leaves
     * any earlier icon value in place.
     */
    public final void setModel(CategoryModel model) {

        this.model = model;

        if (model != null) {
            this.icon = model.getIcon();
        }

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for the screen-size lookup, the grid layout manager and the database lookup in
        // saveCategory.
        this.mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {

        View view =  inflater.inflate(R.layout.fragment_add_update_category_account, group);
        this.mView = view;
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);

        // Edit mode only: prefill the name and relabel the header and button, while create mode
        // keeps the layout's own texts.
        if (this.model != null) {
            ((EditText) mView.findViewById(AppIds.nameEdtxt)).setText(this.model.getName());

            EditText nameEdtxt = (EditText) mView.findViewById(AppIds.nameEdtxt);
            EditText nameEdtxtForLength = (EditText) mView.findViewById(AppIds.nameEdtxt);
            // Puts the cursor after the last character, e.g. at 4 for "Food", so typing appends to
            // the existing name.
            nameEdtxt.setSelection(nameEdtxtForLength.getText().length());

            TextView header = (TextView) mView.findViewById(AppIds.header);
            header.setText(this.requireContext().getString(R.string.update_category));

            Button okBtn = (Button) mView.findViewById(AppIds.okBtn);
            okBtn.setText(this.requireContext().getString(R.string.update));
        }

        ((Button) mView.findViewById(AppIds.okBtn)).setOnClickListener(new View.OnClickListener() {

            @Override
            public final void onClick(View v) {
                AddUpdateCategoryFragment.this.saveCategory();
            }
        });
        AppUtils.ScreenSize screenSize = AppUtils.INSTANCE.getScreenSize(mContext);

        // Half the screen height, e.g. 960 for a height of 1920, so the icon grid scrolls inside a
        // fixed-height box.
        int height = screenSize.getHeight() / 2;

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);

        RecyclerView recyclerView = (RecyclerView) mView.findViewById(AppIds.accountrecyclearView);
        recyclerView.setLayoutParams(params);

        ((RecyclerView) mView.findViewById(AppIds.accountrecyclearView)).setHasFixedSize(true);

        // Four icons per row.
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 4);

        RecyclerView iconRecyclerView = (RecyclerView) mView.findViewById(AppIds.accountrecyclearView);
        iconRecyclerView.setLayoutManager(layoutManager);

        List<String> icons = IconLibrary.INSTANCE.getIcons();
        this.iconListAdapter = new IconListAdapter(icons, layoutManager);

        // The adapter gets an empty string rather than null when no icon has been chosen yet.
        iconListAdapter.setSelectedIcon(this.icon == null ? "" : this.icon);

        iconListAdapter.setIconSelectListener(new IconListAdapter.IconSelectListener() {

            @Override
            public void onIconSelected(String selectedIcon) {
                AddUpdateCategoryFragment.this.icon = selectedIcon;
                iconListAdapter.setSelectedIcon(icon != null ? icon : "");
                // Full redraw so the old highlight clears and the new one shows.
                iconListAdapter.notifyDataSetChanged();
            }
        });

        RecyclerView adapterRecyclerView = (RecyclerView) mView.findViewById(AppIds.accountrecyclearView);
        adapterRecyclerView.setAdapter(this.iconListAdapter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.clearCache();
    }

    public void clearCache() {
        HashMap cache = this.cache;

        if (cache != null) {
            cache.clear();
        }
    }

    /**
     * Stops with an error on the name field if the trimmed name is empty or longer than 20
     * characters, and with a toast if no icon is chosen; only when both pass is anything written.
     */
    private final void saveCategory() {
        EditText nameEdtxt = (EditText) mView.findViewById(AppIds.nameEdtxt);
        CharSequence input = nameEdtxt.getText().toString();

        // Trim leading and trailing characters up to and including ' '
        int startIndex = 0;
        // Walks inward: startIndex moves past leading characters up to ' ', then endIndex moves
        // back past trailing ones; e.g. "  Food " ends with start 2 and end 5, giving "Food".
        int endIndex = input.length() - 1;
        boolean startFound = false;

        while (startIndex <= endIndex) {
            // Reads from the front until the first kept character is found, then only from the
            // back.
            char ch = input.charAt(!startFound ? startIndex : endIndex);
            boolean isBlank = ch <= ' ';
            if (!startFound) {
                if (!isBlank) {
                    startFound = true;
                    continue;
                }
                ++startIndex;
                continue;
            }

            if (!isBlank) {
                break;
            }

            --endIndex;
        }

        // If every character was blank, startIndex ends one past endIndex and this yields an empty
        // string; empty input skips the loop and gives the same result.
        String name = input.subSequence(startIndex, endIndex + 1).toString();
        if (name.length() == 0) {

            EditText nameField = (EditText) mView.findViewById(AppIds.nameEdtxt);
            nameField.setError(this.requireContext().getString(R.string.enter_a_name));

            ((EditText) mView.findViewById(AppIds.nameEdtxt)).requestFocus();
            return;
        }

        // Uses the trimmed length, so 20 characters pass and 21 fail.
        if (name.length() > 20) {

            EditText nameField = (EditText) mView.findViewById(AppIds.nameEdtxt);
            nameField.setError(this.requireContext().getString(R.string.name_should_be_less_than_20_char));

            ((EditText) mView.findViewById(AppIds.nameEdtxt)).requestFocus();
            return;
        }

        // A null icon and an empty icon both fall through to the toast below.
        if (this.icon != null) {

            if (this.icon.length() != 0) {
                final CategoryDao categoryDao = DatabaseProvider.Companion.getInstance(mContext)
                        .getDatabase().categoryDao();
                if (model == null) {

                    // Create mode gets a fresh model; the id test in the background action then
                    // picks insert or update.
                    model = new CategoryModel();
                }

                model.setName(name);

                model.setIcon(icon);

                // The database write runs on the io scheduler, and the completion action runs on
                // the main thread.
                new io.reactivex.disposables.CompositeDisposable().add(io.reactivex.Completable.fromAction(new io.reactivex.functions.Action() {
                    @Override
                    public final void run() {
                        // An id above zero means the row already exists, so it is updated;
                        // otherwise the model is inserted.
                        if (model.getId() > 0) {

                            categoryDao.update(model);
                            AnalyticsLogger.Analytics.logEvent("expense_category_updated");

                        } else {
                            categoryDao.insert(model);

                            AnalyticsLogger.Analytics.logEvent("expense_category_created");
                        }

                    }
                }).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new io.reactivex.functions.Action() {
                    @Override
                    public final void run() {
                        // Runs only after the write completes, on the main thread, with the same
                        // model object that was written.
                        callback.onCategorySaved(model);
                    }
                }));
                return;
            }
        }

        Toast.makeText(getContext(), this.requireContext().getString(R.string.select_an_icon), Toast.LENGTH_SHORT).show();
    }

    public static final Factory Companion = new Factory();

    public interface CategoryCallback {
        void onCategorySaved(CategoryModel model);
    }

    public static final class Factory {
        /**
         * Stores the title under the "title" argument key; the model and callback still have to be
         * set through the setters.
         */
        public final AddUpdateCategoryFragment newInstance(String title) {
            AddUpdateCategoryFragment fragment = new AddUpdateCategoryFragment();
            Bundle bundle = new Bundle();
            bundle.putString("title", title);

            fragment.setArguments(bundle);

            return fragment;
        }

        private Factory() {
        }

    }
}
