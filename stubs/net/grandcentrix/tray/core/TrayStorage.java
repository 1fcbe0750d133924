/*
 * Stand-in for the Tray library's storage (multi-process preferences). Only the storage kinds
 * are needed here; the store itself lives in TrayPreferences.
 */
package net.grandcentrix.tray.core;

public class TrayStorage {
    public enum Type {
        UNDEFINED, USER, DEVICE
    }
}
