/*
 * Pager adapter over a list of fragments supplied by the caller, which it returns by position.
 * replaceFragments removes every current fragment in one committed transaction, runs it at once,
 * then swaps in the new list and notifies the pager. clearFragments does this with null, leaving
 * zero pages.
 */
package com.miraro.chatbot.conversation;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class SectionPagerAdapter extends FragmentPagerAdapter {
    private FragmentManager fragmentManager;
    private ArrayList<Fragment> fragments;

    public SectionPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
        super(fm);
        this.fragmentManager = fm;
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        // A null list, as left by clearFragments, reports zero pages.
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    public void replaceFragments(ArrayList<Fragment> newFragments) {
        if (fragments != null) {
            // 在一个事务中处理旧的Fragment
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            for (Fragment fragment : fragments) {
                transaction.remove(fragment);
            }
            transaction.commit();
            // Executing at once finishes the removals before notifyDataSetChanged asks the pager
            // for items.
            fragmentManager.executePendingTransactions();
        }
        fragments = newFragments;
        notifyDataSetChanged();
    }

    public void clearFragments() {
        replaceFragments(null);
    }
}
