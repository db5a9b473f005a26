// Stand-in for the Flowr fragment router (library not served by any registry): opens fragments in
// one container of the activity with FragmentManager transactions, and keeps the toolbar title in
// step with the fragment on top.
package com.zalratra.flowr;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public class Flowr {

    private final int containerId;
    private final FragmentActivity activity;
    private final ToolbarHandler toolbarHandler;

    /** drawerHandler and resultPublisher are accepted for the callers' sake and not used. */
    public Flowr(int containerId, FragmentActivity activity, ToolbarHandler toolbarHandler,
                 Object drawerHandler, Object resultPublisher) {
        this.containerId = containerId;
        this.activity = activity;
        this.toolbarHandler = toolbarHandler;
        // A pop (back) or a transaction added to the back stack changes the fragment on top.
        getFragmentManager().addOnBackStackChangedListener(this::syncTitle);
    }

    private FragmentManager getFragmentManager() {
        return activity.getSupportFragmentManager();
    }

    public Fragment getCurrentFragment() {
        return getFragmentManager().findFragmentById(containerId);
    }

    /** True when nothing is left to go back to. */
    public boolean isHomeFragment() {
        return getFragmentManager().getBackStackEntryCount() == 0;
    }

    public Builder open(Class<? extends Fragment> fragmentClass) {
        return new Builder(fragmentClass);
    }

    private void syncTitle() {
        Fragment fragment = getCurrentFragment();
        if (toolbarHandler == null || !(fragment instanceof FlowrFragment)) return;
        String title = ((FlowrFragment) fragment).getTitle();
        toolbarHandler.setToolbarTitle(title != null ? title : "");
    }

    public class Builder {
        private final Class<? extends Fragment> fragmentClass;
        private Bundle data;
        private boolean clearBackStack;
        private boolean skipBackStack;
        private boolean replaceCurrentFragment;
        private int enter, exit, popEnter, popExit;

        Builder(Class<? extends Fragment> fragmentClass) {
            this.fragmentClass = fragmentClass;
        }

        public Builder setData(Bundle data) {
            this.data = data;
            return this;
        }

        public Builder clearBackStack(boolean clearBackStack) {
            this.clearBackStack = clearBackStack;
            return this;
        }

        public Builder skipBackStack(boolean skipBackStack) {
            this.skipBackStack = skipBackStack;
            return this;
        }

        public Builder replaceCurrentFragment(boolean replaceCurrentFragment) {
            this.replaceCurrentFragment = replaceCurrentFragment;
            return this;
        }

        public Builder setCustomTransactionAnimation(int enter, int exit, int popEnter, int popExit) {
            this.enter = enter;
            this.exit = exit;
            this.popEnter = popEnter;
            this.popExit = popExit;
            return this;
        }

        /** Shows the fragment now; returns the back stack entry id, or -1 without one. */
        public int displayFragment() {
            FragmentManager fm = getFragmentManager();
            if (clearBackStack) {
                fm.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            }
            Fragment fragment = fm.getFragmentFactory().instantiate(activity.getClassLoader(), fragmentClass.getName());
            fragment.setArguments(data);
            FragmentTransaction transaction = fm.beginTransaction()
                    .setCustomAnimations(enter, exit, popEnter, popExit);
            if (replaceCurrentFragment) {
                transaction.replace(containerId, fragment);
            } else {
                transaction.add(containerId, fragment);
            }
            if (!skipBackStack) {
                transaction.addToBackStack(fragmentClass.getName());
            }
            int id = transaction.commit();
            // Run it now, so the fragment is attached (its title may need resources) and on top.
            fm.executePendingTransactions();
            syncTitle();
            return id;
        }
    }
}
