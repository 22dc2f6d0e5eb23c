/*
 * Shows a dialog for adding a new account or editing an existing one by entering a name and
 * picking an icon. The host calls setAccount before the view is built and passes either an
 * existing AccountModel for edit mode or null for add mode, plus a save callback. onViewCreated
 * then sets the header and button texts for the mode, prefills the name when editing, builds a
 * four-column icon grid and wires the OK button. Taps in the grid write to selectedIcon, which the
 * fragment and the adapter share. OK runs saveAccount, which validates the input, writes it into
 * the model, hands the model to the callback and closes the dialog.
 */
package com.ixlanex.expensetracker.fragments.accounts;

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

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlanex.expensetracker.AppIds;
import com.ixlanex.expensetracker.R;
import com.ixlanex.expensetracker.adapters.IconListAdapter;
import com.ixlanex.expensetracker.callbacks.AccountSaveCallback;
import com.ixlanex.expensetracker.databaseutils.models.AccountModel;
import com.ixlanex.expensetracker.helpers.AppUtils;
import com.ixlanex.expensetracker.helpers.icons.IconLibrary;

import java.util.HashMap;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class AccountEditorFragment extends DialogFragment {
    /**
     * Icon chosen in the grid, seeded from the account in setAccount and replaced on each tap; a
     * null or empty value blocks saving.
     */
    private String selectedIcon;

    private AccountSaveCallback callback;

    /**
     * Null in add mode until saveAccount creates a model; in edit mode the caller's object gets
     * the new name and icon set on it directly.
     */
    private AccountModel account;

    /**
     * Set in onAttach and used for the screen size and the grid's layout manager, so both need the
     * fragment to be attached first.
     */
    private Context mContext;

    /**
     * Root view stored in onViewCreated; every read checks it and throws if it is still unset, so
     * code using it must run after the view exists.
     */
    private View mView;

    private HashMap tempCache;

    private IconListAdapter iconListAdapter;


    /**
     * Runs from the OK button. Checks run in a fixed order and the first one that fails stops the
     * save: blank name, then a name over 20 characters, then a missing icon. Only when all three
     * pass is the model written, passed to the callback and the dialog dismissed.
     */
    private final void saveAccount() {
        View mView_1 = this.mView;
        if (mView_1 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mView");
            throw null;
        }
        EditText nameEdtxt = (EditText)mView_1.findViewById(AppIds.nameEdtxt);
        Intrinsics.checkNotNullExpressionValue(nameEdtxt, "mView.nameEdtxt");
        CharSequence input =nameEdtxt.getText().toString();
        // Strip leading and trailing characters up to and including the space
        int startIndex = 0;
        int endIndex = input.length() - 1;
        boolean startFound = false;
        // One loop trims both ends. While startFound is false it moves startIndex past characters
        // at or below the space, which includes tabs and newlines, and after that it moves
        // endIndex back. For "  Cash\n" startIndex stops at 2 and endIndex at 5, giving "Cash".
        // All-blank input leaves startIndex one past endIndex, so the result is empty.
        while (startIndex <= endIndex) {
            int index = startFound ? endIndex : startIndex;
            boolean isBlank = input.charAt(index) <= ' ';
            if (!startFound) {
                if (!isBlank) {
                    startFound = true;
                } else {
                    startIndex++;
                }
            } else if (!isBlank) {
                break;
            } else {
                endIndex--;
            }
        }
        CharSequence trimmedName = input.subSequence(startIndex, endIndex + 1).toString();
        // A name that is empty after trimming, such as one made only of spaces, gets an error on
        // the field, and focus moves there so the user can retype.
        if (trimmedName.length() == 0) {
            View mView_2 = this.mView;
            if (mView_2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mView");
                throw null;
            }
            EditText nameField = (EditText)mView_2.findViewById(AppIds.nameEdtxt);
            Intrinsics.checkNotNullExpressionValue(nameField, "mView.nameEdtxt");
            nameField.setError(getString(R.string.enter_a_name_for_account));
            View mView_3 = this.mView;
            if (mView_3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mView");
                throw null;
            }
            ((EditText)mView_3.findViewById(AppIds.nameEdtxt)).requestFocus();
            return;
        } else if (trimmedName.length() > 20) {
            View mView_4 = this.mView;
            if (mView_4 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mView");
                throw null;
            }
            EditText nameField = (EditText)mView_4.findViewById(AppIds.nameEdtxt);
            Intrinsics.checkNotNullExpressionValue(nameField, "mView.nameEdtxt");
            nameField.setError(getString(R.string.name_should_be_less_than_20_char));
            View mView_5 = this.mView;
            if (mView_5 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mView");
                throw null;
            }
            ((EditText)mView_5.findViewById(AppIds.nameEdtxt)).requestFocus();
            return;
        } else if (this.selectedIcon == null || this.selectedIcon.length() == 0) {
            Toast.makeText(requireContext(),getString(R.string.select_an_icon_for_the_account), Toast.LENGTH_SHORT).show();
            return;
        } else {
            // In add mode the model is created only after every check passed, so failed attempts
            // leave account null.
            if (this.account == null) {
                this.account = new AccountModel();

            }

            AccountModel namedAccount = this.account;
            Intrinsics.checkNotNull(namedAccount);
            namedAccount.setName(trimmedName.toString());
            AccountModel iconAccount = this.account;
            Intrinsics.checkNotNull(iconAccount);
            iconAccount.setIcon(this.selectedIcon);
            // Without a callback the model is still updated and the dialog still closes.
            AccountSaveCallback saveCallback = this.callback;
            if (saveCallback != null) {
                saveCallback.onAccountSaved(this.account);
            }

            // Dismissed only on success; every failed check returns earlier and keeps the dialog
            // open with its input.
            this.dismiss();
        }
    }

    /**
     * Must be called before the view is created, because onViewCreated reads account to pick add
     * or update mode and gives selectedIcon to the grid at that time. A null account leaves
     * selectedIcon unchanged.
     */
    public final void setAccount(AccountModel account, AccountSaveCallback callback) {
        this.account = account;
        this.callback = callback;
        if (account != null) {
            this.selectedIcon = account.getIcon();
        }


    }

    @Override
    public void onAttach(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        super.onAttach(context);
        this.mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_add_update_category_account, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        int size;
        List<String> icons;
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        this.mView = view;
        // Edit mode: the header and button say update, and the name field is prefilled from the
        // model.
        if (this.account != null) {
            view = this.mView;
            if (view == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mView");
                throw null;
            }

            TextView header = (TextView)view.findViewById(AppIds.header);
            Intrinsics.checkNotNullExpressionValue(header, "mView.header");
            header.setText(this.getString(R.string.update_account));
            view = this.mView;
            if (view == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mView");
                throw null;
            }

            Button okBtn = (Button)view.findViewById(AppIds.okBtn);
            Intrinsics.checkNotNullExpressionValue(okBtn, "mView.okBtn");
            okBtn.setText(this.getString(R.string.update));
            view = this.mView;
            if (view == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mView");
                throw null;
            }

            EditText nameEdtxt = (EditText)view.findViewById(AppIds.nameEdtxt);
            AccountModel currentAccount = this.account;
            Intrinsics.checkNotNull(currentAccount);

            nameEdtxt.setText(currentAccount.getName());
            View rootView = this.mView;
            if (rootView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mView");
                throw null;
            }

            EditText selectionTarget = (EditText)rootView.findViewById(AppIds.nameEdtxt);
            rootView = this.mView;
            if (rootView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mView");
                throw null;
            }

            EditText nameField = (EditText)rootView.findViewById(AppIds.nameEdtxt);
            Intrinsics.checkNotNullExpressionValue(nameField, "mView.nameEdtxt");
            // Puts the cursor after the prefilled name, e.g. at position 4 for "Cash", so typing
            // appends to it.
            selectionTarget.setSelection(nameField.getText().length());
        } else {
            view = this.mView;
            if (view == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mView");
                throw null;
            }

            TextView header = (TextView)view.findViewById(AppIds.header);
            Intrinsics.checkNotNullExpressionValue(header, "mView.header");
            header.setText(this.getString(R.string.add_account));
            view = this.mView;
            if (view == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mView");
                throw null;
            }

            Button okBtn = (Button)view.findViewById(AppIds.okBtn);
            Intrinsics.checkNotNullExpressionValue(okBtn, "mView.okBtn");
            okBtn.setText(this.getString(R.string.add));
        }
        // The full icon list feeds the grid adapter below.
        icons = IconLibrary.getIcons();
        Context context = this.mContext;
        if (context == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mContext");
            throw null;
        }

        AppUtils.ScreenSize screenSize=  AppUtils.INSTANCE.getScreenSize(context);

        Intrinsics.checkNotNull(screenSize);
        // Gives the icon grid half the screen height; e.g. a 1920 px tall screen gives 960 px.
        size = screenSize.getHeight() / 2;
        // Full width and a fixed height of half the screen, so the grid scrolls inside that
        // height.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, size);
        view = this.mView;
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mView");
            throw null;
        }

        RecyclerView sizedRecyclerView = (RecyclerView)view.findViewById(AppIds.accountrecyclearView);
        Intrinsics.checkNotNullExpressionValue(sizedRecyclerView, "mView.accountrecyclearView");
        sizedRecyclerView.setLayoutParams(layoutParams);
        view = this.mView;
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mView");
            throw null;
        }

        ((RecyclerView)view.findViewById(AppIds.accountrecyclearView)).setHasFixedSize(true);
        Context managerContext = this.mContext;
        if (managerContext == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mContext");
            throw null;
        }

        // Four icons per row.
        GridLayoutManager manager = new GridLayoutManager(managerContext, 4);
        view = this.mView;
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mView");
            throw null;
        }

        RecyclerView managedRecyclerView = (RecyclerView)view.findViewById(AppIds.accountrecyclearView);
        Intrinsics.checkNotNullExpressionValue(managedRecyclerView, "mView.accountrecyclearView");
        managedRecyclerView.setLayoutManager(manager);
        this.iconListAdapter = new IconListAdapter(icons, manager);
        // The adapter is given an empty string when no icon is chosen, so a new account starts
        // with nothing highlighted.
        iconListAdapter.setSelectedIcon(this.selectedIcon != null ? this.selectedIcon : "");
        iconListAdapter.setIconSelectListener(new IconListAdapter.IconSelectListener() {
            @Override
            public void onIconSelected(String icon) {
                // The fragment field is updated first so saveAccount sees the tap. The adapter
                // then gets the same value and redraws every item, which moves the highlight to
                // the new icon.
                selectedIcon = icon;
                iconListAdapter.setSelectedIcon(selectedIcon != null ? selectedIcon : "");
                iconListAdapter.notifyDataSetChanged();
            }
        });

        view = this.mView;
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mView");
            throw null;
        }

        RecyclerView adapterRecyclerView = (RecyclerView)view.findViewById(AppIds.accountrecyclearView);
        Intrinsics.checkNotNullExpressionValue(adapterRecyclerView, "mView.accountrecyclearView");
        adapterRecyclerView.setAdapter(iconListAdapter);
        view = this.mView;
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mView");
            throw null;
        }

        ((Button)view.findViewById(AppIds.okBtn)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // Saving runs only from this button; closing the dialog any other way saves
                // nothing.
                saveAccount();
            }
        });
    }

    /**
     * Empties tempCache when it exists and does nothing when it is null; onDestroyView calls it.
     */
    public void clearCache() {
        if (this.tempCache != null) {
            this.tempCache.clear();
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after the base class has torn down the view.
        this.clearCache();
    }
}
