/*
 * A single Robolectric test walks the accounts screen through adding, renaming and deleting an
 * account. It opens AccountsFragment through Navigator and waits for the three default accounts in
 * the ListView. It then drives the AccountEditorFragment and OptionsFragment dialogs found in the
 * screen's child fragment manager. Results are checked in the list and, through bg, in the account
 * rows of the database.
 */
package com.ixlanex.expensetracker.fragments.accounts;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlanex.expensetracker.R;
import com.ixlanex.expensetracker.TestApp;
import com.ixlanex.expensetracker.activities.navigation.Navigator;
import com.ixlanex.expensetracker.databaseutils.models.AccountModel;
import com.ixlanex.expensetracker.fragments.MainScreen;
import com.ixlanex.expensetracker.fragments.OptionsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AccountsFragmentTest extends MainScreen {
    /**
     * Clicking a list item opens OptionsFragment, and the given option id is then clicked inside
     * its view.
     */
    void options(ListView list, FragmentManager fm, int position, int option) throws Exception {
        list.performItemClick(null, position, 0);
        click(shown(fm, OptionsFragment.class).requireView(), option);
    }

    @Test
    public void addRenameAndDeleteAccounts() throws Exception {
        start();
        AccountsFragment screen = open(Navigator.ACCOUNTS);
        FragmentManager fm = screen.getChildFragmentManager();
        ListView list = activity.findViewById(R.id.accountList);
        TestApp.waitFor(() -> list.getCount() == 3);

        click(R.id.addAccountBtn);
        View form = shown(fm, AccountEditorFragment.class).requireView();
        assertEquals(activity.getString(R.string.add_account), text(form, R.id.header));
        // With the name empty, OK sets an error on the name field and adds nothing.
        click(form, R.id.okBtn);
        assertEquals(activity.getString(R.string.enter_a_name_for_account), ((EditText) form.findViewById(R.id.nameEdtxt)).getError().toString());
        // The padded name is stored trimmed, as the later "Wallet" assertion shows.
        type(form, R.id.nameEdtxt, " Wallet ");
        click(form, R.id.okBtn);
        // A name alone is not enough; without an icon a toast asks for one.
        assertEquals(activity.getString(R.string.select_an_icon_for_the_account), ShadowToast.getTextOfLatestToast());
        // Icon row 10 gives the "ic_cash" icon asserted below.
        clickRow((RecyclerView) form.findViewById(R.id.accountrecyclearView), 10);
        click(form, R.id.okBtn);
        TestApp.waitFor(() -> list.getCount() == 4);
        assertEquals("Wallet", list.getItemAtPosition(3));
        // The new account is the fourth row, index 3, in DAO order.
        AccountModel wallet = bg(() -> db.accountDao().getAll().blockingGet()).get(3);
        assertEquals("ic_cash", wallet.getIcon());

        options(list, fm, 3, R.id.optionEdit);
        form = shown(fm, AccountEditorFragment.class).requireView();
        assertEquals(activity.getString(R.string.update_account), text(form, R.id.header));
        assertEquals("Wallet", text(form, R.id.nameEdtxt));
        type(form, R.id.nameEdtxt, "Purse");
        click(form, R.id.okBtn);
        TestApp.waitFor(() -> "Purse".equals(list.getItemAtPosition(3)));
        assertEquals(4, list.getCount());
        // Renaming keeps the same id, so the row is updated rather than replaced.
        assertEquals(wallet.getId(), bg(() -> db.accountDao().getAll().blockingGet()).get(3).getId());

        // Deleting position 0 is refused with a toast, and the list keeps its count.
        options(list, fm, 0, R.id.optionDelete);
        assertEquals(activity.getString(R.string.you_cannot_delete_this_account), ShadowToast.getTextOfLatestToast());
        options(list, fm, 3, R.id.optionDelete);
        TestApp.waitFor(() -> list.getCount() == 3);
    }
}
