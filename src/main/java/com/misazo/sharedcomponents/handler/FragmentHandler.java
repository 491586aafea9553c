/*
 * Runs one fragment transaction set up by a FragmentBuilder. load first lets the subclass inspect
 * the manager and pops or removes the fragments named for removal. It then sets the animations,
 * adds or replaces the target fragment, and commits while allowing state loss. The fragment's
 * class name is used as both tag and back-stack name, which lets findFragment and removeFragment
 * find fragments by class. Static helpers find and remove fragments outside a transaction.
 */
package com.misazo.sharedcomponents.handler;

import android.support.annotation.IntDef;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.misazo.sharedcomponents.interfaces.AbsFragment;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

public abstract class FragmentHandler{

    protected Fragment fragment;
    protected int fragmentContainer, mode;
    protected Integer enterAnimation, exitAnimation, enterPopAnimation, exitPopAnimation;
    protected boolean addToBackStack, replaceOldFragment, executeImmediately;
    /**
     * Takes the builder's list itself rather than a copy.
     */
    protected List<String> fragmentsToRemove = new ArrayList<>();

    public FragmentHandler(FragmentBuilder builder) {
        fragmentContainer   = builder.fragmentContainer;
        fragment            = builder.fragment;
        mode                = builder.mode;
        addToBackStack      = builder.addToBackStack;
        enterAnimation      = builder.enterAnimation;
        exitAnimation       = builder.exitAnimation;
        enterPopAnimation   = builder.enterPopAnimation;
        exitPopAnimation    = builder.exitPopAnimation;
        fragmentsToRemove   = builder.fragmentsToRemove;
        replaceOldFragment  = builder.replaceOldFragment;
        executeImmediately  = builder.executeImmediately;
    }

    /**
     * Reuses an existing fragment with the same class-name tag unless replaceOldFragment is set.
     * In ADD mode an instance that is already added is just shown; otherwise the old instance is
     * added or replaced into the container again. A reused AbsFragment receives the new fragment's
     * arguments through updateArguments.
     */
    private void addToBackStack(FragmentManager fragmentManager, FragmentTransaction fragmentTransaction){
        String fragmentName = getFragmentName(fragment);
        Fragment auxFragment = fragmentManager.findFragmentByTag(fragmentName);

        if (auxFragment == null || replaceOldFragment) {
            loadFragment(fragmentTransaction, fragment, fragmentName);
        } else {
            if (mode == ADD && auxFragment.isAdded()) {
                fragmentTransaction.show(auxFragment);
            } else {
                loadFragment(fragmentTransaction, auxFragment, fragmentName);
            }

            if(auxFragment instanceof AbsFragment) {
                ((AbsFragment) auxFragment).updateArguments(fragment.getArguments());
            }
        }

        // The back-stack entry is named after the class, so a later builder's
        // removeFragment(Class) can pop it.
        if (addToBackStack) {
            fragmentTransaction.addToBackStack(fragmentName);
        }
    }

    protected abstract void checkIfStartingFragment(FragmentManager fragmentManager);

    public static Fragment findFragment(FragmentManager fragmentManager, Class fragment) {
        return fragmentManager.findFragmentByTag(getFragmentName(fragment));
    }

    public void load(final FragmentManager fragmentManager) {
        checkIfStartingFragment(fragmentManager);

        // Pops each named entry and everything above it right away. A failure for one name is
        // printed and the loop moves on to the rest.
        if(!fragmentsToRemove.isEmpty()) {
            for (String backStackName : fragmentsToRemove) {
                try {
                    fragmentManager.popBackStackImmediate(backStackName, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        FragmentTransaction transaction = fragmentManager.beginTransaction();

        // A second pass removes any fragments with those tags that are still attached, for example
        // ones added without a back-stack entry.
        if(!fragmentsToRemove.isEmpty()) {
            for (String backStackName : fragmentsToRemove) {
                Fragment fragment = fragmentManager.findFragmentByTag(backStackName);

                if(fragment != null) {
                    transaction.remove(fragment);
                }
            }
        }

        setAnimation(transaction);
        addToBackStack(fragmentManager, transaction);
        // Does not throw if the activity state has already been saved.
        transaction.commitAllowingStateLoss();

        // Runs the commit now instead of on a later main-thread pass, so callers can find the
        // fragment as soon as load returns.
        if(executeImmediately) {
            fragmentManager.executePendingTransactions();
        }
    }

    private void loadFragment(FragmentTransaction fragmentTransaction, Fragment auxFragment, String fragmentName){
        // Any mode other than ADD or REPLACE adds nothing to the transaction.
        switch (mode) {
            case ADD:
                fragmentTransaction.add(fragmentContainer, auxFragment, fragmentName);
                break;
            case REPLACE:
                fragmentTransaction.replace(fragmentContainer, auxFragment, fragmentName);
                break;
        }
    }

    public static String getFragmentName(Fragment fragment){
        return fragment.getClass().getName();
    }

    public static  String getFragmentName(Class clazz){
        return clazz.getName();
    }

    /**
     * popBackStack is asynchronous, so executePendingTransactions runs it together with the
     * removal before returning. A null fragment does nothing.
     */
    public static void removeFragment(FragmentManager fragmentManager, Fragment fragment, boolean isOnBackStack){
        if (fragment != null) {
            if (isOnBackStack) {
                fragmentManager.popBackStack(FragmentHandler.getFragmentName(fragment), FragmentManager.POP_BACK_STACK_INCLUSIVE);
            }

            fragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss();
            fragmentManager.executePendingTransactions();
        }
    }

    public static void removeFragment(FragmentManager fragmentManager,Class<? extends Fragment> clazz, boolean isOnBackStack){
        // Looks up the instance by its class-name tag; when none is found, nothing happens.
        removeFragment(fragmentManager, fragmentManager.findFragmentByTag(FragmentHandler.getFragmentName(clazz)), isOnBackStack);
    }

    private void setAnimation(FragmentTransaction fragmentTransaction) {
        // The four-argument form is used only when both pop animations are set. Otherwise only
        // enter and exit are set, or no animations at all when either is missing.
        if(enterPopAnimation != null && exitPopAnimation != null) {
            fragmentTransaction.setCustomAnimations(enterAnimation, exitAnimation, enterPopAnimation, exitPopAnimation);
        } else if(enterAnimation != null && exitAnimation != null) {
            fragmentTransaction.setCustomAnimations(enterAnimation, exitAnimation);
        }
    }

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({ADD, REPLACE})
    public @interface MODE { }

    public static final int ADD             = 0;
    public static final int REPLACE         = 1;
}
