package com.ixlanex.expensetracker.fragments;

import androidx.fragment.app.Fragment;

/**
 * Supplies this fragment as the view model owner, passing the same fragment for both parameters of
 * the companion factory.
 */
public final class FragmentOwner extends kotlin.z.d.l_2<l.a.b.a.a> implements kotlin.z.c.a<l.a.b.a.a> {
   final Fragment fragment;

   public FragmentOwner(Fragment fragment) {
      super(0);
      this.fragment = fragment;
   }

   @Override
   public final l.a.b.a.a b() {
      l.a.b.a.a.a_2 companion = l.a.b.a.a.c;
      Fragment fragment = this.fragment;
      return companion.a(fragment, fragment);
   }
}
