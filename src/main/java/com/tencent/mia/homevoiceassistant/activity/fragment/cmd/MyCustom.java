/*
 * Holds one Mia custom question-and-answer entry as a Serializable app-side object and converts it
 * to and from the jce Custom type. toMiaCustom builds a new Custom, while fromCustom overwrites
 * this instance and returns it for chaining.
 */
package com.tencent.mia.homevoiceassistant.activity.fragment.cmd;

import java.io.Serializable;

import jce.mia.Custom;

/**
 * Mia定制化的对象定义.
 */
public class MyCustom implements Serializable {


  /**
   * Defaults every field to zero, false or an empty string, so no field is null before fromCustom
   * runs.
   */
  public MyCustom() {
    id = 0;
    question = "";
    answer = "";
    cTime = 0;
    mTime = 0;
    isShare = false;
    sourceId = "";
  }

  public String question;
  public String answer;

  public long id;
  public long cTime;
  public long mTime;
  public boolean isShare;
  public String sourceId;

  public Custom toMiaCustom() {
    Custom customObj = new Custom();
    customObj.id = id;
    customObj.question = question;
    customObj.answer = answer;
    customObj.cTime = cTime;
    customObj.mTime = mTime;
    customObj.isShare = (short) (isShare ? 1 : 0);
    customObj.sourceId = sourceId;
    return customObj;
  }

  public MyCustom fromCustom(Custom customObj) {
    id = customObj.id;
    answer = customObj.answer;
    question = customObj.question;
    cTime = customObj.cTime;
    mTime = customObj.mTime;
    // The short flag counts as shared only when it is exactly 1, so a value of 2 reads back as
    // false.
    isShare = customObj.isShare == 1;
    sourceId = customObj.sourceId;
    return this;
  }

}
