/*
 * Tests registering payloads through PayloadRegistrar and sending them through PacketDistributor
 * between TestGame's client and server. Serverbound payloads must reach their handler with the
 * sending player while TestGame.SERVER.method_18854() is true, whether sent whole or split by
 * PayloadSplitter because they exceed what ClientPlayNetworking accepts. Clientbound payloads get
 * the client's local player. Two more tests cover refusing to send from a dedicated server and the
 * handshake audit entry for a serverbound type whose receiver was removed.
 */
package com.syvinex.laserio.fabric.network;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.syvinex.laserio.fabric.TestGame;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_8710;
import net.minecraft.class_9139;

import org.junit.jupiter.api.Test;

class PayloadsTest {
    /**
     * Its payload id is built from name, so the name selects the handler; the codec writes name
     * then data and reads them back in that order.
     */
    record Blob(String name, byte[] data) implements class_8710 {
        static final class_9139<class_2540, Blob> CODEC = class_9139.method_56437(
                (buf, blob) -> buf.method_10814(blob.name).method_10813(blob.data), buf -> new Blob(buf.method_19772(), buf.method_10795()));

        @Override
        public class_9154<Blob> method_56479() {
            return new class_9154<>(class_2960.method_60655("laserio", name));
        }
    }

    /**
     * Gives an id equal to the one Blob.method_56479 builds for the same name, so it can be looked
     * up in the registered type sets.
     */
    private static class_8710.class_9154<Blob> type(String name) {
        return new class_8710.class_9154<>(class_2960.method_60655("laserio", name));
    }

    @Test
    void serverboundPayloadReachesItsHandlerOnTheServerThreadWholeOrSplit() {
        class_3222 player = TestGame.join("Sender");
        List<Object> seen = new ArrayList<>();
        new RegisterPayloadHandlersEvent().registrar("laserio").playToServer(type("settings"), Blob.CODEC, (blob, context) -> {
            seen.add(context.player());
            seen.add(TestGame.SERVER.method_18854());
            context.enqueueWork(() -> seen.add(blob.data().length));
        });
        assertTrue(PayloadRegistrar.serverboundTypes().contains(type("settings")));

        PacketDistributor.sendToServer(new Blob("settings", new byte[] {1, 2, 3}));
        TestGame.settle();
        assertEquals(List.of(player, true, 3), seen);

        // 100000 bytes exceeds ClientPlayNetworking's 32767-byte limit, so a direct send throws.
        // PayloadSplitter cuts the data into 4 chunks, yet sendToServer must still deliver all
        // 100000 bytes to the handler.
        byte[] big = new byte[100_000];
        for (int i = 0; i < big.length; i++) big[i] = (byte) i;
        Blob oversized = new Blob("settings", big);
        assertThrows(IllegalArgumentException.class, () -> ClientPlayNetworking.send(oversized));
        assertEquals(4, PayloadSplitter.chunks(oversized.method_56479().comp_2242(), big).size());

        seen.clear();
        PacketDistributor.sendToServer(oversized);
        TestGame.settle();
        assertEquals(List.of(player, true, 100_000), seen);
    }

    @Test
    void clientboundPayloadReachesItsHandlerWithTheLocalPlayer() {
        class_3222 player = TestGame.join("Receiver");
        List<Object> seen = new ArrayList<>();
        new PayloadRegistrar("laserio").playToClient(type("sync"), Blob.CODEC, (blob, context) -> {
            seen.add(context.player());
            seen.add(blob.data()[0]);
        });
        ServerPlayNetworking.send(player, new Blob("sync", new byte[] {7}));
        TestGame.settle();
        assertEquals(List.of(TestGame.CLIENT.field_1724, (byte) 7), seen);
        assertTrue(PayloadRegistrar.clientboundTypes().contains(type("sync")));
    }

    @Test
    void sendingFromADedicatedServerFails() {
        // Cleared in finally so later tests in the same JVM do not see the server value even if
        // the assertion fails.
        System.setProperty("fabric.side", "server");
        try {
            IllegalStateException e = assertThrows(IllegalStateException.class, () -> PacketDistributor.sendToServer(new Blob("settings", new byte[0])));
            assertTrue(e.getMessage().contains("dedicated server"));
        } finally {
            System.clearProperty("fabric.side");
        }
    }

    @Test
    void handshakeAuditReportsServerboundTypesWithoutReceiver() {
        new PayloadRegistrar("laserio").playToServer(type("orphan"), Blob.CODEC, (blob, context) -> { });
        // Dropping the receiver after registration leaves a serverbound type that the server
        // cannot receive, which the audit at join must log as NO RECEIVER.
        ServerPlayNetworking.unregisterGlobalReceiver(type("orphan").comp_2242());
        class_3222[] joined = new class_3222[1];
        String log = TestGame.join("Auditor", joined);
        assertTrue(log.contains("NO RECEIVER") && log.contains("laserio:orphan"), log);
        assertTrue(log.contains("Channel handshake audit for Auditor"), log);
        assertSame(joined[0], TestGame.SERVER.players().get(TestGame.SERVER.players().size() - 1));
    }
}
