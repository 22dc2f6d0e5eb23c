package com.ixlanex.expensetracker.fragments;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;

import com.ixlanex.expensetracker.viewmodels.CategoryViewModel;

import kotlin.jvm.internal.Reflection;

/**
 * Lazy initializer that resolves CategoryViewModel for the fragment; the qualifier and extras
 * producer may be null.
 */
public final class ViewModelLazyProvider extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
   final Fragment fragment;
   final org.koin.core.qualifier.Qualifier qualifier;
   final kotlin.jvm.functions.Function0 extrasProducer;
   final kotlin.jvm.functions.Function0 ownerProducer;
   final kotlin.jvm.functions.Function0 parametersProducer;

   public ViewModelLazyProvider(Fragment fragment, org.koin.core.qualifier.Qualifier qualifier, kotlin.jvm.functions.Function0 extrasProducer,
                                kotlin.jvm.functions.Function0 ownerProducer, kotlin.jvm.functions.Function0 parametersProducer) {
      super(0);
      this.fragment = fragment;
      this.qualifier = qualifier;
      this.extrasProducer = extrasProducer;
      this.ownerProducer = ownerProducer;
      this.parametersProducer = parametersProducer;
   }

   @Override
   public final ViewModel invoke() {
      // Runs only when the lazy value is first read. Producers are passed on unchanged, and the
      // view model class is fixed to CategoryViewModel.
      return org.koin.androidx.viewmodel.ext.android.FragmentExtKt.getViewModel(this.fragment, this.qualifier, this.extrasProducer, this.ownerProducer,
              Reflection.getOrCreateKotlinClass(CategoryViewModel.class), this.parametersProducer);
   }
}
