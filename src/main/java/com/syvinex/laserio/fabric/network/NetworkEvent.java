package com.syvinex.laserio.fabric.network;

import java.util.function.Consumer;

import javax.annotation.Nullable;

import net.minecraft.class_3222;

/**
 * The parts of Forge's {@code NetworkEvent} that reach this port's handlers: a {@link Context}
 * holding the sender and the scheduler of the receiving side.
 */
public final class NetworkEvent {

    private NetworkEvent() {}

    public static final class Context {
        @Nullable
        private final class_3222 sender;
        private final Consumer<Runnable> scheduler;
        /**
         * Only stored for handlers to set and read; dispatch never checks it.
         */
        private boolean packetHandled;

        public Context(@Nullable class_3222 sender, Consumer<Runnable> scheduler) {
            this.sender = sender;
            this.scheduler = scheduler;
        }

        /** The sending player; {@code null} for client-bound packets. */
        @Nullable
        public class_3222 getSender() {
            return sender;
        }

        /** Forge's {@code enqueueWork}: runs the work through the receiving side's scheduler. */
        public void enqueueWork(Runnable runnable) {
            // Work is not run inline: client packets use the client executor and server packets
            // the server executor.
            scheduler.accept(runnable);
        }

        public void setPacketHandled(boolean handled) {
            this.packetHandled = handled;
        }

        public boolean isPacketHandled() {
            return packetHandled;
        }
    }
}
