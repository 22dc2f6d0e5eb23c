/*
 * Lazily yields the Koin view model owner for one fragment, passing that same fragment as both
 * arguments to ViewModelOwner.from each time invoke runs.
 */
package com.ixlanex.expensetracker.fragments;

import androidx.fragment.app.Fragment;

public final class FragmentOwner extends kotlin.jvm.internal.Lambda<org.koin.androidx.viewmodel.ViewModelOwner> implements kotlin.jvm.functions.Function0<org.koin.androidx.viewmodel.ViewModelOwner> {
   final Fragment fragment;

   public FragmentOwner(Fragment fragment) {
      super(0);
      this.fragment = fragment;
   }

   @Override
   public final org.koin.androidx.viewmodel.ViewModelOwner invoke() {
      return org.koin.androidx.viewmodel.ViewModelOwner.Companion.from(fragment, fragment);
   }
}
