/*
 * Bridges Fabric's server lifecycle to the shared game bus: each server and world tick is wrapped
 * in Forge-style START and END tick events, with players inside their level's pair. It then posts
 * the payload registration event once, so listeners added earlier can register their payload
 * types, and registers the receiver for chunked serverbound payloads.
 */
package com.syvinex.laserio.fabric;

import com.syvinex.laserio.fabric.event.TickEvent;
import com.syvinex.laserio.fabric.eventbus.Buses;
import com.syvinex.laserio.fabric.network.ChannelHandshakeAudit;
import com.syvinex.laserio.fabric.network.PayloadSplitter;
import com.syvinex.laserio.fabric.network.RegisterPayloadHandlersEvent;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_3222;

/**
 * The main entry point: sets the compatibility layer going on both sides.
 */
public final class CompatMod implements ModInitializer {
    @Override
    public void onInitialize() {
        ChannelHandshakeAudit.register();
        // Forge's tick events, START before and END after the game's own tick; players tick
        // inside their level's tick.
        ServerTickEvents.START_SERVER_TICK.register(server -> Buses.GAME.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START, server)));
        ServerTickEvents.START_WORLD_TICK.register(level -> {
            Buses.GAME.post(new TickEvent.LevelTickEvent(TickEvent.Phase.START, level));
            for (class_3222 player : level.method_18456()) {
                Buses.GAME.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, player));
            }
        });
        // END reverses the START order, so the per-level events nest like brackets: players close
        // before their level does.
        ServerTickEvents.END_WORLD_TICK.register(level -> {
            for (class_3222 player : level.method_18456()) {
                Buses.GAME.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, player));
            }
            Buses.GAME.post(new TickEvent.LevelTickEvent(TickEvent.Phase.END, level));
        });
        ServerTickEvents.END_SERVER_TICK.register(server -> Buses.GAME.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END, server)));
        // Posted once, during initialization: a listener added after this line never sees it, so
        // registrars must listen before the main entry point runs.
        Buses.GAME.post(new RegisterPayloadHandlersEvent());
        PayloadSplitter.registerReceiver();
    }
}
