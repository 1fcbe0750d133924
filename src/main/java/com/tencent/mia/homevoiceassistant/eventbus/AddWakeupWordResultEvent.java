/*
 * Empty subclass of ResultEvent; its distinct type is the only thing it adds.
 */
package com.tencent.mia.homevoiceassistant.eventbus;

public class AddWakeupWordResultEvent extends ResultEvent {
}
