package com.syvinex.laserio.fabric.network;

import net.minecraft.class_8710;

/**
 * Fabric replacement for NeoForge's {@code PacketDistributor}, for the direction this port sends
 * payloads in from the client.
 */
public final class PacketDistributor {
    private PacketDistributor() {
    }

    /**
     * Sends the payload to the server, in chunks when it is over the serverbound size limit.
     */
    public static void sendToServer(class_8710 payload) {
        // ClientPacketSender decides whether and how to split; this method only forwards.
        ClientPacketSender.sendToServer(payload);
    }
}
