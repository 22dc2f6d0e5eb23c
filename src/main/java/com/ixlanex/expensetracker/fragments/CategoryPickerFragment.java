/*
 * Shows a dialog that lists categories in a three-column grid so the user can pick one. The view
 * model is created lazily through Koin, scoped to this fragment and given the fragment as its
 * parameter. onViewCreated installs an empty adapter and asks the view model to load. The list
 * then arrives in onCategoriesLoaded, which swaps in a filled adapter, marks selectedId and
 * scrolls to it. A tap on a category is forwarded to the listener set through setCallback.
 */
package com.ixlanex.expensetracker.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlanex.expensetracker.AppIds;
import com.ixlanex.expensetracker.R;
import com.ixlanex.expensetracker.adapters.CategoryAdapter;
import com.ixlanex.expensetracker.callbacks.CategoryListCallback;
import com.ixlanex.expensetracker.databaseutils.models.CategoryModel;
import com.ixlanex.expensetracker.helpers.AppUtils;
import com.ixlanex.expensetracker.viewmodels.CategoryViewModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class CategoryPickerFragment extends androidx.fragment.app.DialogFragment implements CategoryListCallback {

    private CategorySelectListener callback;
    /**
     * Id of the category to highlight and scroll to; it is read only when the list arrives, so it
     * must be set before then.
     */
    private int selectedId;
    private Context context;
    private GridLayoutManager layoutManager;
    private View mView;

    private CategoryAdapter categoryListAdapter;


    /**
     * Kotlin Lazy built in the constructor; the view model is created only when getViewModel is
     * first called.
     */
    private final kotlin.Lazy viewModel;
    private HashMap cache;
    public final void setCallback(CategorySelectListener callback) {

        this.callback = callback;
    }

    public final void setSelectedId(int selectedId) {

        this.selectedId = selectedId;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {

        return inflater.inflate(R.layout.fragment_add_category, group);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        this.mView = view;

        ((RecyclerView) view.findViewById(AppIds.categoryrecyclearView)).setHasFixedSize(true);

        // Kept in a field because onCategoriesLoaded scrolls through it.
        this.layoutManager = new GridLayoutManager(this.context, 3);

        RecyclerView recyclerView = (RecyclerView) mView.findViewById(AppIds.categoryrecyclearView);
        recyclerView.setLayoutManager(this.layoutManager);

        // Starts with an empty adapter so the grid has one before the view model delivers
        // categories through onCategoriesLoaded.
        this.categoryListAdapter = new CategoryAdapter(new ArrayList());

        RecyclerView adapterRecyclerView = (RecyclerView) mView.findViewById(AppIds.categoryrecyclearView);
        adapterRecyclerView.setAdapter(this.categoryListAdapter);

        this.getViewModel().loadCategories();

    }

    @Override
    public void onCategoriesLoaded(List<CategoryModel> list) {
        // Each delivery builds a new adapter instead of updating the old one, passing selectedId
        // so the matching cell can be marked.
        this.categoryListAdapter = new CategoryAdapter(list, this.selectedId);

        // Uses the context stored in onAttach, so this must run while the fragment is attached.
        categoryListAdapter.setScreenSize(AppUtils.INSTANCE.getScreenSize(this.context));

        categoryListAdapter.setOnCategoryClickListener(new CategoryAdapter.OnCategoryClickListener() {
            @Override
            public void onCategoryClick(CategoryModel category) {
                CategoryPickerFragment.this.callback.onCategorySelected(category);
            }
        });

        RecyclerView recyclerView = (RecyclerView) mView.findViewById(AppIds.categoryrecyclearView);
        recyclerView.setAdapter(this.categoryListAdapter);

        // Brings the selected category into view; if its id is absent, the grid scrolls to
        // position 0.
        this.layoutManager.scrollToPosition(findIndexOfId(list, this.selectedId));

    }

    /**
     * Returns the position of the first category whose id equals id, or 0 when none match or the
     * list is empty; e.g. ids 3, 7, 9 and id 7 give 1.
     */
    private final int findIndexOfId(List<CategoryModel> list, int id) {
        for (CategoryModel category : list) {
            if (category.getId() == id) {
                return list.indexOf(category);
            }
        }
        return 0;
    }

    private final CategoryViewModel getViewModel() {
        return (CategoryViewModel) this.viewModel.getValue();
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
     * Wires up the lazy view model at construction, before any lifecycle callback can read it.
     */
    public CategoryPickerFragment() {
        // Supplies this fragment as the view model's definition parameters
        final class ParametersProducer extends kotlin.jvm.internal.Lambda<org.koin.core.parameter.DefinitionParameters> implements kotlin.jvm.functions.Function0<org.koin.core.parameter.DefinitionParameters> {
            @Override
            public final org.koin.core.parameter.DefinitionParameters invoke() {
                return org.koin.core.parameter.DefinitionParametersKt.parametersOf(CategoryPickerFragment.this);
            }

            ParametersProducer() {
                super(0);
            }
        }

        ParametersProducer parametersProducer = new ParametersProducer();

        FragmentOwner ownerProducer = new FragmentOwner(this);

        // NONE mode skips locking, so the first read must come from a single thread; the two nulls
        // leave the qualifier and extras unset, and the owner producer scopes the view model to
        // this fragment.
        this.viewModel = kotlin.LazyKt.lazy(kotlin.LazyThreadSafetyMode.NONE,
                new ViewModelLazyProvider(this, null, null, ownerProducer, parametersProducer));
    }

    public static final Factory Companion = new Factory();


    public interface CategorySelectListener {
        void onCategorySelected(CategoryModel category);
    }

    public static final class Factory {
        public final CategoryPickerFragment newInstance(String title) {

            CategoryPickerFragment fragment = new CategoryPickerFragment();
            Bundle bundle = new Bundle();
            bundle.putString("title", title);
            fragment.setArguments(bundle);

            return fragment;
        }

        private Factory() {

        }
    }
}
