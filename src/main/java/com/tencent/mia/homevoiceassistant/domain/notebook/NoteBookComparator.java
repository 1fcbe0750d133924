/*
 * Orders NotebookVO entries by their time field from largest to smallest, so later reminders come
 * first; both arguments are cast to NotebookVO, so any other type throws ClassCastException.
 */
package com.tencent.mia.homevoiceassistant.domain.notebook;

import com.tencent.mia.homevoiceassistant.data.NotebookVO;

import java.util.Comparator;

/**
 * 备忘时间比较器
 * 按时间倒序排序,时间晚的排在前面
 */
public class NoteBookComparator implements Comparator{
    @Override
    public int compare(Object o1, Object o2) {
        NotebookVO process1 = (NotebookVO)o1;
        NotebookVO process2 = (NotebookVO)o2;
        //通过比较提醒时间确定备忘先后顺序
        if(process1.time > process2.time)
            return -1;
        else if(process1.time < process2.time)
            return 1;
        else
            return 0;
    }
}
