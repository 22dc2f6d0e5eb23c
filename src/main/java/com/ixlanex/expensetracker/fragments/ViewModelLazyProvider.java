package com.ixlanex.expensetracker.fragments;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.z;

import com.ixlanex.expensetracker.viewmodels.CategoryViewModel2;

import kotlin.z.d.t;

/**
 * Lazy initializer that resolves CategoryViewModel2 for the fragment; the qualifier and extras
 * producer may be null.
 */
public final class ViewModelLazyProvider extends kotlin.z.d.l_2 implements kotlin.z.c.a {
   final Fragment fragment;
   final l.a.c.j.a qualifier;
   final kotlin.z.c.a extrasProducer;
   final kotlin.z.c.a ownerProducer;
   final kotlin.z.c.a parametersProducer;

   public ViewModelLazyProvider(Fragment fragment, l.a.c.j.a qualifier, kotlin.z.c.a extrasProducer,
                                kotlin.z.c.a ownerProducer, kotlin.z.c.a parametersProducer) {
      super(0);
      this.fragment = fragment;
      this.qualifier = qualifier;
      this.extrasProducer = extrasProducer;
      this.ownerProducer = ownerProducer;
      this.parametersProducer = parametersProducer;
   }

   @Override
   public final z b() {
      // Runs only when the lazy value is first read. Producers are passed on unchanged, and the
      // view model class is fixed to CategoryViewModel2.
      return l.a.b.a.e.a.b.a(this.fragment, this.qualifier, this.extrasProducer, this.ownerProducer,
              t.b(CategoryViewModel2.class), this.parametersProducer);
   }
}
