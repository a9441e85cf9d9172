package com.syvinex.laserio.fabric.eventbus;

import java.util.function.Consumer;

/**
 * Fabric replacement for the event bus interface of Forge and NeoForge.
 */
public interface IEventBus {
    /**
     * Listens for events of the given class and its subclasses.
     */
    <T extends Event> void addListener(Class<T> eventType, Consumer<T> listener);

    /**
     * Hands the event to every listener of its class or a superclass, in the order they were
     * added, and returns it.
     */
    <T extends Event> T post(T event);
}
