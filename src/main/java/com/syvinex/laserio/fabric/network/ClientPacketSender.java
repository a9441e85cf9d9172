package com.syvinex.laserio.fabric.network;

import net.fabricmc.api.EnvType;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_310;
import net.minecraft.class_634;
import net.minecraft.class_8710;

/**
 * The client's outbound egress, in a class of its own.
 *
 * ClientPlayNetworking.send is client-only API. The call is both guarded and isolated: the guard
 * rejects use on a dedicated server, and the nested class keeps the client-only references out of
 * any class a server loads.
 */
final class ClientPacketSender {

    private ClientPacketSender() {}

    static void sendToServer(class_8710 payload) {
        // The guard fails fast instead of reaching client-only classes that a dedicated server
        // cannot load.
        if (FabricLoader.getInstance().getEnvironmentType() != EnvType.CLIENT) {
            throw new IllegalStateException("sendToServer called on a dedicated server. This is a side-split bug, not a networking one: the calling code must be client-only.");
        }
        Holder.send(payload);
    }

    // Only ever loaded on the client.
    private static final class Holder {

        static void send(class_8710 payload) {
            // Payloads over the connection's size limit are split into chunks.
            class_634 connection = class_310.method_1551().method_1562();
            // With no connection, the payload is sent whole and is not measured.
            byte[] oversized = connection == null ? null : PayloadSplitter.encodeIfOversized(payload, connection.method_29091());
            if (oversized == null) {
                ClientPlayNetworking.send(payload);
                return;
            }
            // Each chunk carries the original payload's id so the pieces can be matched on
            // arrival.
            for (PayloadSplitter.Chunk chunk : PayloadSplitter.chunks(payload.method_56479().comp_2242(), oversized)) {
                ClientPlayNetworking.send(chunk);
            }
        }
    }
}
