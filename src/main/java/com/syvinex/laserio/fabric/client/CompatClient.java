/*
 * Client start-up: registers the client's network receivers and, on each HUD render, posts a debug
 * text event on the game bus when the check below passes.
 */
package com.syvinex.laserio.fabric.client;

import com.syvinex.laserio.fabric.client.event.CustomizeGuiOverlayEvent;
import com.syvinex.laserio.fabric.eventbus.Buses;
import com.syvinex.laserio.fabric.network.ClientNetworking;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.minecraft.class_310;

/**
 * The client entry point: the client's channel receivers and the debug text event.
 */
@Environment(EnvType.CLIENT)
public final class CompatClient implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
        ClientNetworking.registerReceivers();
        HudRenderCallback.EVENT.register((graphics, tickDelta) -> {
            // The event is posted only while this check passes; StartTest flips it with
            // method_53539 to switch the event on and off with the overlay.
            if (class_310.method_1551().method_53526().method_53536()) {
                Buses.GAME.post(new CustomizeGuiOverlayEvent.DebugText(graphics));
            }
        });
    }
}
