/*
 * Exercises a SimpleChannel built by NetworkRegistry.ChannelBuilder over TestGame's linked client
 * and server. The first test registers a Note codec and handler, sends notes in both directions
 * and records what the handler sees. The second checks that a reused discriminator and an
 * unregistered message class are rejected, and that a packet with an unknown discriminator reaches
 * no handler.
 */
package com.syvinex.laserio.fabric.network;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.syvinex.laserio.fabric.TestGame;

import io.netty.buffer.Unpooled;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_3222;

import org.junit.jupiter.api.Test;

class ChannelsTest {
    record Note(int value) {
    }

    record Other(String text) {
    }

    @Test
    void messagesTravelBothWaysWithTheirContext() {
        class_3222 player = TestGame.join("Channeler");
        SimpleChannel channel = NetworkRegistry.ChannelBuilder.named(class_2960.method_60655("laserio", "main")).simpleChannel();
        List<Object> seen = new ArrayList<>();
        channel.registerMessage(0, Note.class, (note, buf) -> buf.method_10804(note.value()), buf -> new Note(buf.method_10816()),
                (note, context) -> context.get().enqueueWork(() -> {
                    seen.add(note.value());
                    seen.add(context.get().getSender());
                }));
        ClientNetworking.registerReceivers();

        channel.sendToServer(new Note(300));
        TestGame.settle();
        assertEquals(List.of(300, player), seen);

        seen.clear();
        channel.sendToPlayer(new Note(5), player);
        // sendTo with PLAY_TO_CLIENT over the player's connection delivers just as sendToPlayer
        // does, while the same call with PLAY_TO_SERVER throws IllegalArgumentException.
        channel.sendTo(new Note(6), player.field_13987.field_45013, NetworkDirection.PLAY_TO_CLIENT);
        TestGame.settle();
        // Arrays.asList is used because List.of rejects null elements.
        assertEquals(java.util.Arrays.asList(5, null, 6, null), seen);
        assertThrows(IllegalArgumentException.class, () -> channel.sendTo(new Note(1), player.field_13987.field_45013, NetworkDirection.PLAY_TO_SERVER));
    }

    @Test
    void discriminatorsAreCheckedAndUnknownOnesDropped() {
        TestGame.join("Dropper");
        SimpleChannel channel = NetworkRegistry.ChannelBuilder.named(class_2960.method_60655("laserio", "strict")).simpleChannel();
        List<Object> seen = new ArrayList<>();
        channel.registerMessage(1, Note.class, (note, buf) -> buf.method_10804(note.value()), buf -> new Note(buf.method_10816()),
                (note, context) -> seen.add(note));
        IllegalStateException clash = assertThrows(IllegalStateException.class, () -> channel.registerMessage(1, Other.class,
                (other, buf) -> { }, buf -> new Other(""), (other, context) -> { }));
        assertTrue(clash.getMessage().contains("share discriminator 1"));
        assertThrows(IllegalStateException.class, () -> channel.sendToServer("not registered"));

        // Raw bytes holding only 99 under a discriminator nothing was registered for, sent
        // straight through ClientPlayNetworking; the channel must drop them, so seen stays empty.
        ClientPlayNetworking.send(channel.getChannelId(), new class_2540(Unpooled.buffer()).method_10804(99));
        TestGame.settle();
        assertTrue(seen.isEmpty());
    }
}
