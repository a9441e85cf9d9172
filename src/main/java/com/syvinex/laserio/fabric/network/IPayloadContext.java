package com.syvinex.laserio.fabric.network;

import java.util.concurrent.CompletableFuture;

import net.minecraft.class_1657;

/**
 * The side-agnostic payload handler context, standing in for NeoForge's {@code IPayloadContext}.
 */
public interface IPayloadContext {

    /**
     * The player the payload attaches to: the local player on the client, the sender on the server.
     */
    class_1657 player();

    /**
     * Runs the task on the main thread of the receiving side.
     */
    CompletableFuture<Void> enqueueWork(Runnable task);

}
