package com.syvinex.laserio.fabric.network;

import java.util.concurrent.CompletableFuture;

import net.minecraft.class_1657;
import net.minecraft.class_3222;

/**
 * The IPayloadContext a server-side handler receives: wraps the sending player.
 */
public record ServerPayloadContext(class_3222 serverPlayer) implements IPayloadContext {

    @Override
    public class_1657 player() {
        return serverPlayer;
    }

    /**
     * Defer the task to the sending player's server thread; inline when already on it. The
     * on-thread test uses the player's server, not its level.
     */
    @Override
    public CompletableFuture<Void> enqueueWork(Runnable task) {
        // The thread check uses the server the player belongs to.
        net.minecraft.server.MinecraftServer server = serverPlayer.field_13995;
        // Already on the server thread, the task runs inline and a completed future is returned.
        if (server.method_18854()) {
            task.run();
            return CompletableFuture.completedFuture(null);
        }
        // Otherwise the future completes once the server has run the task.
        return server.method_20493(task);
    }
}
