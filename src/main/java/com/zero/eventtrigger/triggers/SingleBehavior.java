package com.zero.eventtrigger.triggers;

/**
 * A behavior written in place by the caller for a single job, usually a retry that unregisters
 * itself in onTrigger after the first time it runs.
 */
public abstract class SingleBehavior extends BaseBehavior {
}
