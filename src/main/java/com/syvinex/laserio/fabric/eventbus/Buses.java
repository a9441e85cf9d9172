package com.syvinex.laserio.fabric.eventbus;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

/**
 * The buses events are posted on.
 */
public final class Buses {
    private Buses() {
    }

    /** The one game bus; {@code MinecraftForge.EVENT_BUS} is this bus. */
    public static final IEventBus GAME = new Bus();

    private static final class Bus implements IEventBus {
        private record Listener<T extends Event>(Class<T> eventType, Consumer<T> consumer) {
            void accept(Event event) {
                // The isInstance check lets listeners of a superclass, such as Event, receive
                // every subclass.
                if (eventType.isInstance(event)) consumer.accept(eventType.cast(event));
            }
        }

        /**
         * Copy-on-write, so a listener added while an event is delivered does not get that event.
         */
        private final List<Listener<?>> listeners = new CopyOnWriteArrayList<>();

        @Override
        public <T extends Event> void addListener(Class<T> eventType, Consumer<T> listener) {
            listeners.add(new Listener<>(eventType, listener));
        }

        @Override
        public <T extends Event> T post(T event) {
            // An exception from one listener stops delivery to the listeners after it.
            for (Listener<?> listener : listeners) {
                listener.accept(event);
            }
            // The same instance is returned, so fields that listeners set on it are visible to the
            // poster.
            return event;
        }
    }
}
