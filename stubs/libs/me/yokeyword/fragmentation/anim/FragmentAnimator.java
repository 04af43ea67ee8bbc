// Stand-in for Fragmentation's FragmentAnimator (not served by any registry): the kind of transition an activity asks
// for. The stand-in's transitions are not animated, so it carries no animation resources.
package me.yokeyword.fragmentation.anim;

public class FragmentAnimator {
}
