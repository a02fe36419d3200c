package com.android.chongyunbao.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.GregorianCalendar;

/** The rules the agent centre's lists rest on. */
@RunWith(RobolectricTestRunner.class)
public class AgentRulesTest {

    @Test
    public void monthNameBecomesMillisOfItsFirstDay() {
        // a data centre month row opens its records with this as "status"
        assertEquals(String.valueOf(new GregorianCalendar(2026, 2, 1).getTimeInMillis()),
                CommonUtils.parseYearMonthToMillis("2026-03"));
        assertEquals("", CommonUtils.parseYearMonthToMillis("三月"));
        assertEquals("", CommonUtils.parseYearMonthToMillis(null));
    }
}
