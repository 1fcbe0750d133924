/*
 * Checks where SkillHeaderAndFooterWrapper draws divider lines. The wrapper is built around a
 * SkillFragmentAdapter and given three categories through setDataList. Every row position from the
 * banner to the last skill is then checked against a hand-written table of expected isDrawLine
 * answers.
 */
package com.tencent.mia.homevoiceassistant.activity.fragment.skill;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import java.util.ArrayList;
import java.util.Arrays;

import jce.mia.SkillCategory;
import jce.mia.SkillInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The skill list's divider rule: a line only under a skill that has another skill of its group
 * below it; none under the banner header, a category row or a group's last skill.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SkillHeaderAndFooterWrapperTest {

    /**
     * Builds a category named "c" holding the given number of blank SkillInfo entries, so each
     * call adds one category row followed by that many skill rows.
     */
    private static SkillCategory category(int skills) {
        ArrayList<SkillInfo> infos = new ArrayList<>();
        for (int i = 0; i < skills; i++) {
            infos.add(new SkillInfo());
        }
        return new SkillCategory("c", infos);
    }

    @Test
    public void linesFallBetweenSkillsOfOneGroupOnly() {
        SkillHeaderAndFooterWrapper wrapper = new SkillHeaderAndFooterWrapper(
                new SkillFragmentAdapter(RuntimeEnvironment.getApplication()));
        // Before setDataList is called, isDrawLine on a position past the banner answers false
        // rather than throwing.
        assertEquals(false, wrapper.isDrawLine(1));

        // Rows: 0 banner; 1 category, 2-4 skills; 5 category, 6-7 skills; 8 category, 9-11 skills.
        wrapper.setDataList(new ArrayList<>(Arrays.asList(category(3), category(2), category(3))));
        // Traced through the row map above: rows 2 and 3 have a skill of their own group below
        // them, so true; row 4 ends the first group, so false; row 6 is true and row 7 ends the
        // two-skill group; rows 9 and 10 are true and row 11, the last row, is false.
        boolean[] expected = {false, false, true, true, false, false, true, false, false, true, true, false};
        for (int position = 0; position < expected.length; position++) {
            assertEquals("position " + position, expected[position], wrapper.isDrawLine(position));
        }
    }
}
