/*
 * Adds nothing to ResultEvent; the distinct type tells listeners which result arrived.
 */
package com.tencent.mia.homevoiceassistant.eventbus;

public class UpdateDndConfigResultEvent extends ResultEvent{

}
