/*
 * Declares an empty package-private class with no members, so only its type carries meaning.
 */
package qrom.component.wup.iplist;

class IPListEngineStartedEvent {
}
