// Stand-in for Fragmentation's DefaultHorizontalAnimator (not served by any registry): horizontal transitions.
package me.yokeyword.fragmentation.anim;

public class DefaultHorizontalAnimator extends FragmentAnimator {
}
