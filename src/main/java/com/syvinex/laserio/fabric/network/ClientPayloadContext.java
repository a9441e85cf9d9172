package com.syvinex.laserio.fabric.network;

import java.util.concurrent.CompletableFuture;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1657;
import net.minecraft.class_310;
import net.minecraft.class_746;

/**
 * The IPayloadContext a client-side handler receives, holding the local player.
 */
@Environment(EnvType.CLIENT)
public record ClientPayloadContext(class_746 localPlayer) implements IPayloadContext {

    @Override
    public class_1657 player() {
        return localPlayer;
    }

    // Run the task on the client thread: inline when already on it, otherwise queued.
    @Override
    public CompletableFuture<Void> enqueueWork(Runnable task) {
        // On the client thread the task runs at once and in order with the caller, and the
        // returned future is already complete.
        if (class_310.method_1551().method_18854()) {
            task.run();
            return CompletableFuture.completedFuture(null);
        }
        // Off the client thread, the future completes only after the client runs the queued task.
        return class_310.method_1551().method_20493(task);
    }
}
