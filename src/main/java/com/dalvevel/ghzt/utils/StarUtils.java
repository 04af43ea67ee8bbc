/*
 * Maps an attention count to one of five star image resources.
 */
package com.dalvevel.ghzt.utils;

import com.dalvevel.ghzt.R;

/**
 * <p>
 * 工具类
 *
 */

public class StarUtils {
    public static int getStarSrcId(int attention) {
        int starSrcId;
        // Lower bounds are checked from highest down. Example: 4000 fails 6000 and 4500, passes
        // 3500, so three stars. Anything under 2300, negatives included, gets one star.
        if (attention >= 6000)
            starSrcId = R.mipmap.fivestar;
        else if (attention >= 4500)
            starSrcId = R.mipmap.fourstar;
        else if (attention >= 3500)
            starSrcId = R.mipmap.threestar;
        else if (attention >= 2300)
            starSrcId = R.mipmap.twostar;
        else
            starSrcId = R.mipmap.onestar;
        return starSrcId;
    }
}
