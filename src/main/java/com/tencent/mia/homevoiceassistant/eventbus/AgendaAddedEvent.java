/*
 * Carries no fields, so its type and getTag name are the whole message.
 */
package com.tencent.mia.homevoiceassistant.eventbus;

public class AgendaAddedEvent extends AbstractEvent{
}
