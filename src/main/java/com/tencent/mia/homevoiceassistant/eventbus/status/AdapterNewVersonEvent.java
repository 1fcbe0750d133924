/*
 * Status event with no data; subscribers react to its type alone.
 */
package com.tencent.mia.homevoiceassistant.eventbus.status;

public class AdapterNewVersonEvent extends BaseStatusEvent {

}
