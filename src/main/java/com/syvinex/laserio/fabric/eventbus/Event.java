package com.syvinex.laserio.fabric.eventbus;

/**
 * Base class of everything posted on an {@link IEventBus}.
 */
public abstract class Event {
}
