/*
 * Drives the category screen through the UI helpers inherited from MainScreen: adding a category
 * with name and icon checks, editing it, and the delete rules. Each step is checked both in the
 * RecyclerView rows and in the database. Before each assertion that depends on a reload, the test
 * waits on the adapter count and the fragment's categoryCount field.
 */
package com.ixlanex.expensetracker.fragments;

import static org.junit.Assert.assertEquals;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlanex.expensetracker.R;
import com.ixlanex.expensetracker.TestApp;
import com.ixlanex.expensetracker.activities.navigation.Navigator;
import com.ixlanex.expensetracker.databaseutils.models.CategoryModel;
import com.ixlanex.expensetracker.databaseutils.models.ExpenseModel;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CategoryFragmentTest extends MainScreen {
    /**
     * RecyclerView binds only rows near the viewport, so the list is scrolled and the holder
     * awaited before its categoryName text is read.
     */
    String rowName(RecyclerView list, int position) throws Exception {
        list.scrollToPosition(position);
        TestApp.waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return text(list.findViewHolderForAdapterPosition(position).itemView, R.id.categoryName);
    }

    /**
     * Reads the validation error on the name field. getError is null when no error is set, so this
     * is only called after a rejected submit.
     */
    String error(View form) {
        return ((EditText) form.findViewById(R.id.nameEdtxt)).getError().toString();
    }

    @Test
    public void addRenameAndDeleteCategories() throws Exception {
        start();
        CategoryFragment screen = open(Navigator.CATEGORIES);
        FragmentManager fm = screen.getChildFragmentManager();
        RecyclerView list = activity.findViewById(R.id.cat_recycler);
        TestApp.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 6
                && Integer.valueOf(6).equals(field(screen, "categoryCount")));

        click(R.id.add_category);
        View form = shown(fm, AddUpdateCategoryFragment.class).requireView();
        // Whitespace alone counts as no name, so the name is trimmed before the empty check.
        type(form, R.id.nameEdtxt, "   ");
        click(form, R.id.okBtn);
        assertEquals(activity.getString(R.string.enter_a_name), error(form));
        // Twenty-one letters are rejected with the under-20 message.
        type(form, R.id.nameEdtxt, "abcdefghijklmnopqrstu");
        click(form, R.id.okBtn);
        assertEquals(activity.getString(R.string.name_should_be_less_than_20_char), error(form));
        // Trimmed, this name is exactly 20 characters and passes; untrimmed it is 24. So the
        // length rule applies to the trimmed name, which is also the one stored.
        type(form, R.id.nameEdtxt, "  Pets and other pals!  ");
        click(form, R.id.okBtn);
        assertEquals(activity.getString(R.string.select_an_icon), ShadowToast.getTextOfLatestToast());
        // Icon cell 9 of the picker grid, stored as ic_gift as checked below.
        clickRow(form.findViewById(R.id.accountrecyclearView), 9);
        click(form, R.id.okBtn);
        TestApp.waitFor(() -> list.getAdapter().getItemCount() == 7 && Integer.valueOf(7).equals(field(screen, "categoryCount")));
        assertEquals("Pets and other pals!", rowName(list, 6));
        CategoryModel pets = bg(() -> db.categoryDao().getAll().blockingGet()).get(6);
        assertEquals("ic_gift", pets.getIcon());

        clickRow(list, 6);
        click(shown(fm, OptionsFragment.class).requireView(), R.id.optionEdit);
        form = shown(fm, AddUpdateCategoryFragment.class).requireView();
        assertEquals("Pets and other pals!", text(form, R.id.nameEdtxt));
        // The edit form comes preloaded with the saved name and highlights the saved icon cell 9.
        assertEquals(activity.getColor(R.color.ui_highlight), background(form.findViewById(R.id.accountrecyclearView), 9));
        type(form, R.id.nameEdtxt, "Animals");
        click(form, R.id.okBtn);
        TestApp.waitFor(() -> bg(() -> db.categoryDao().getAll().blockingGet().get(6).getName()).equals("Animals"));
        // Waits for the edit dialog to close as well as for the count, so the row read next comes
        // from the reloaded list.
        TestApp.waitFor(() -> list.getAdapter().getItemCount() == 7 && fm.findFragmentByTag(AddUpdateCategoryFragment.class.getName()) == null);
        assertEquals("Animals", rowName(list, 6));

        // Row 0 is a built-in category, and deleting it is refused with a toast.
        clickRow(list, 0);
        click(shown(fm, OptionsFragment.class).requireView(), R.id.optionDelete);
        assertEquals(activity.getString(R.string.you_cannot_delete_this_category), ShadowToast.getTextOfLatestToast());

        // Two expenses go to the new category and one to category 1, so the rows removed by the
        // delete can be told apart.
        for (int category : new int[] {pets.getId(), pets.getId(), 1}) {
            ExpenseModel e = new ExpenseModel();
            e.setCategoryId(category);
            e.setAmount(5);
            bg(() -> { db.expenseDao().insert(e); return 0; });
        }
        clickRow(list, 6);
        click(shown(fm, OptionsFragment.class).requireView(), R.id.optionDelete);
        // Cancelling the confirmation leaves the category in place, so row 6 can be opened again.
        pressDialogButton(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(activity.getString(R.string.you_cannot_delete_this_category), ShadowToast.getTextOfLatestToast());
        clickRow(list, 6);
        click(shown(fm, OptionsFragment.class).requireView(), R.id.optionDelete);
        assertEquals(activity.getString(R.string.deleting_this_category_will_remove_expenses_related_to_this_also_are_you_sure_you_want_to_delete), dialogMessage());
        // Confirming removes the category and its two expenses. Only the category-1 expense
        // remains, and the category count returns to 6.
        pressDialogButton(DialogInterface.BUTTON_POSITIVE);
        TestApp.waitFor(() -> list.getAdapter().getItemCount() == 6);
        List<ExpenseModel> left = bg(() -> db.expenseDao().getAllExpenses().blockingGet());
        assertEquals(1, left.size());
        assertEquals(1, left.get(0).getCategoryId());
        assertEquals(6, (int) bg(() -> db.categoryDao().getAll().blockingGet().size()));
    }
}
