/*
 * Pins MoneyFormatUtil's strings. format(v, true) keeps 5000 at two decimals but scales larger
 * amounts to 万 or 亿 with rounding (-123456 gives -12.35万). format2(v, true) already scales 5000,
 * and the one-argument calls add no unit.
 */
package com.dalvevel.ghzt.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MoneyFormatUtilTest {

    @Test
    public void amountsAreShownInTheirUnit() {
        assertEquals("5000.00", MoneyFormatUtil.format(5000, true));
        assertEquals("-12.35万", MoneyFormatUtil.format(-123456, true));
        assertEquals("1.5亿", MoneyFormatUtil.format(150000000, true));
        assertEquals("0.5万", MoneyFormatUtil.format2(5000, true));
        assertEquals("1.23", MoneyFormatUtil.format2(123456789));
        assertEquals("50000", MoneyFormatUtil.format(50000));
    }
}
