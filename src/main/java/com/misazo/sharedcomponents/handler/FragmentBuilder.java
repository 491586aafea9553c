/*
 * Collects the options for one fragment transaction through chained setters. build then applies
 * the pop-animation rule and asks the subclass for a FragmentHandler, which copies these fields.
 * The defaults are REPLACE into R.id.fragment_container, with no back stack and no animations.
 */
package com.misazo.sharedcomponents.handler;

import android.support.v4.app.Fragment;

import com.misazo.sharedcomponents.R;

import java.util.ArrayList;
import java.util.List;

public abstract class FragmentBuilder {

    protected Fragment fragment;
    protected int fragmentContainer = R.id.fragment_container;
    protected int mode = FragmentHandler.REPLACE;
    protected Integer enterAnimation, exitAnimation, enterPopAnimation, exitPopAnimation;
    protected boolean addToBackStack = false, samePopAnimation = false;
    protected List<String> fragmentsToRemove = new ArrayList<>();
    protected boolean replaceOldFragment = false, executeImmediately = false;

    public FragmentBuilder(Fragment fragment) {
        this.fragment = fragment;
    }

    public FragmentBuilder addToBackStack(boolean val) {
        addToBackStack = val;
        return this;
    }

    /**
     * The rule is applied here rather than in sameAnimationForPop, so the pop animations copy
     * enter and exit whatever order the setters ran in. This overrides any pop values that were
     * set directly.
     */
    public FragmentHandler build() {
        if(samePopAnimation){
            enterPopAnimation = enterAnimation;
            exitPopAnimation = exitAnimation;
        }

        return getNewInstance();
    }

    /**
     * Also fills exitAnimation when it is unset, so enterAnimation(A) alone gives A for both enter
     * and exit.
     */
    public FragmentBuilder enterAnimation(Integer val) {
        enterAnimation = val;

        if(exitAnimation == null){
            exitAnimation = enterAnimation;
        }

        return this;
    }

    /**
     * Fills exitPopAnimation when unset and, through enterAnimation, also enter and exit. For
     * example, enterPopAnimation(A) on a fresh builder sets all four animations to A.
     */
    public FragmentBuilder enterPopAnimation(Integer val) {
        enterPopAnimation = val;

        if(exitPopAnimation == null) {
            exitPopAnimation = enterPopAnimation;
        }

        if(enterAnimation == null) {
            enterAnimation(enterPopAnimation);
        }

        return this;
    }

    public FragmentBuilder executeImmediately(boolean executeImmediately) {
        this.executeImmediately = executeImmediately;
        return this;
    }

    public FragmentBuilder exitAnimation(Integer val) {
        exitAnimation = val;
        return this;
    }

    /**
     * Also sets exitAnimation if it is still null.
     */
    public FragmentBuilder exitPopAnimation(Integer val) {
        exitPopAnimation = val;

        if(exitAnimation == null) {
            exitAnimation(exitPopAnimation);
        }

        return this;
    }

    protected abstract FragmentHandler getNewInstance();

    /**
     * Stores the class name, the same string FragmentHandler uses as both tag and back-stack name.
     */
    public FragmentBuilder removeFragment(Class clazz) {
        fragmentsToRemove.add(FragmentHandler.getFragmentName(clazz));
        return this;
    }

    public FragmentBuilder replaceOldFragment(boolean replaceOldFragment) {
        this.replaceOldFragment = replaceOldFragment;
        return this;
    }

    public FragmentBuilder sameAnimationForPop() {
        samePopAnimation = true;
        return this;
    }

    public FragmentBuilder setContainer(int fragmentContainer) {
        this.fragmentContainer = fragmentContainer;
        return this;
    }

    public FragmentBuilder setMode(@FragmentHandler.MODE int mode) {
        this.mode = mode;
        return this;
    }
}
