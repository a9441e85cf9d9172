package com.syvinex.laserio.fabric;

import com.syvinex.laserio.fabric.eventbus.Buses;
import com.syvinex.laserio.fabric.eventbus.IEventBus;

/**
 * Compatibility shim. {@code MinecraftForge.EVENT_BUS} maps to the game bus so
 * code written against Forge's {@code MinecraftForge.EVENT_BUS} resolves unchanged.
 */
public final class MinecraftForge {
    /**
     * Static holder only; never instantiated.
     */
    private MinecraftForge() {}

    /** The game event bus, under the Forge name the source expects. */
    public static final IEventBus EVENT_BUS = Buses.GAME;
}
