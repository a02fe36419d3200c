/*
 * Checks two rules: team members sort by the pinyin initial of their name, and a year-month string
 * converts to the millisecond time of that month's first day.
 */
package com.android.chongyunbao.util;

import static org.junit.Assert.assertEquals;

import com.android.chongyunbao.model.entity.AgentManagerEntity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.GregorianCalendar;
import java.util.List;

/** The rules the agent centre's lists rest on. */
@RunWith(RobolectricTestRunner.class)
public class AgentRulesTest {

    @Test
    public void membersSortByPinyinInitialWithOthersLast() throws Exception {
        List<AgentManagerEntity> team = new ArrayList<>();
        StringBuilder initials = new StringBuilder();
        // Chinese names, a Latin name, names opening with a digit or a symbol, and an empty name
        // cover every kind of initial.
        for (String name : new String[]{"张伟", "8号店", "bob", "@猫", "阿强", "吕布", "陈静", ""}) {
            AgentManagerEntity member = new AgentManagerEntity();
            // Each member is built from JSON that holds only a name; its initial is then read
            // through getPinyin.
            member.parsFromJson(new JSONObject().put("name", name));
            team.add(member);
        }
        Collections.sort(team, new AgentComparator());
        for (AgentManagerEntity member : team) {
            initials.append(member.getPinyin()).append(member.getName()).append(' ');
        }
        // Letters sort A to Z. A name whose first character gives no letter gets "#" and comes
        // last, in input order (8号店, then @猫, then the empty name), as Collections.sort is stable.
        assertEquals("A阿强 Bbob C陈静 L吕布 Z张伟 #8号店 #@猫 # ", initials.toString());
    }

    @Test
    public void monthNameBecomesMillisOfItsFirstDay() {
        // a data centre month row opens its records with this as "status"
        assertEquals(String.valueOf(new GregorianCalendar(2026, 2, 1).getTimeInMillis()),
                CommonUtils.parseYearMonthToMillis("2026-03"));
        // Text not in yyyy-MM form, and null, both give an empty string instead of throwing.
        assertEquals("", CommonUtils.parseYearMonthToMillis("三月"));
        assertEquals("", CommonUtils.parseYearMonthToMillis(null));
    }
}
