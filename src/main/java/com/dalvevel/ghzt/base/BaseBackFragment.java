package com.dalvevel.ghzt.base;

/**
 * Base of the pages started over MainFragment (StartBrotherEvent); they leave with pop().
 */
public abstract class BaseBackFragment extends BaseMainFragment {
}
