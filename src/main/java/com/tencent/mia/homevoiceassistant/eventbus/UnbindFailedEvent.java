/*
 * Has no fields of its own; its type alone is the message.
 */
package com.tencent.mia.homevoiceassistant.eventbus;

public class UnbindFailedEvent extends AbstractEvent {
}
