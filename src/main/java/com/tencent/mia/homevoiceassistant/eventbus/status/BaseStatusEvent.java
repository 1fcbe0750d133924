/*
 * Empty common parent that groups the status events under one type.
 */
package com.tencent.mia.homevoiceassistant.eventbus.status;

import com.tencent.mia.homevoiceassistant.eventbus.AbstractEvent;

public class BaseStatusEvent extends AbstractEvent {
}
