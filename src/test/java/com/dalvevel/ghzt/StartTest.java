/*
 * Starts the server once for the class, launches the app under Robolectric and checks that it
 * opens on MainActivity with its tabs, and that tapping 我的 replaces the home sub-tabs.
 */
package com.dalvevel.ghzt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dalvevel.ghzt.ui.activity.MainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @BeforeClass
    public static void server() {
        Phone.startServer();
    }

    @Test
    public void appStartsOnTheHomeTabAndSwitchesTabs() {
        Phone phone = new Phone(System.out);
        phone.launch();
        phone.settle();
        assertEquals(MainActivity.class, phone.top().getClass());
        String home = phone.screen();
        for (String tab : new String[]{"智淘", "研报", "行情", "我的", "要闻", "智淘行业", "智淘公司"}) {
            // The screen dump quotes each text, so matching with the quotes checks a whole text,
            // not part of a longer one.
            assertTrue(tab, home.contains("\"" + tab + "\""));
        }
        phone.tap("我的");
        String mine = phone.screen();
        assertTrue(mine.contains("\"自选股\""));
        assertTrue(!mine.contains("\"智淘行业\""));
        phone.close();
    }
}
