/*
 * Mark event subtype that adds nothing to MarkEvent's key and flag.
 */
package com.tencent.mia.homevoiceassistant.eventbus.mark;

public class MenuMarkEvent extends MarkEvent {

}
