/*
 * Empty public class with no members or behavior.
 */
package com.tencent.mia.nearfieldcommunication.upnp;

public class UpnpServiceWrap {
}
