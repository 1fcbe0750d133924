/*
 * Has no fields; its type alone is the whole message.
 */
package com.tencent.mia.homevoiceassistant.eventbus.cmd;

import com.tencent.mia.homevoiceassistant.eventbus.AbstractEvent;

public class ChosenCmdStatusChangeEvent extends AbstractEvent {}
