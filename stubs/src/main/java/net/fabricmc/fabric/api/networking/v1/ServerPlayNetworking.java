// Stand-in for Fabric API's ServerPlayNetworking: the server's receivers by id, and sends to the one
// client of this JVM, each through the registered codec or as a buffer's bytes.
package net.fabricmc.fabric.api.networking.v1;

import io.netty.buffer.Unpooled;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_3244;
import net.minecraft.class_8710;
import net.minecraft.server.MinecraftServer;

public final class ServerPlayNetworking {
    private static final Map<class_2960, PlayPayloadHandler<?>> PAYLOAD_RECEIVERS = new ConcurrentHashMap<>();
    private static final Map<class_2960, PlayChannelHandler> CHANNEL_RECEIVERS = new ConcurrentHashMap<>();

    private ServerPlayNetworking() {
    }

    /** False when the id already has a receiver. */
    public static <T extends class_8710> boolean registerGlobalReceiver(class_8710.class_9154<T> type, PlayPayloadHandler<T> handler) {
        return PAYLOAD_RECEIVERS.putIfAbsent(type.comp_2242(), handler) == null;
    }

    public static boolean registerGlobalReceiver(class_2960 channel, PlayChannelHandler handler) {
        return CHANNEL_RECEIVERS.putIfAbsent(channel, handler) == null;
    }

    public static void unregisterGlobalReceiver(class_2960 id) {
        PAYLOAD_RECEIVERS.remove(id);
        CHANNEL_RECEIVERS.remove(id);
    }

    public static Set<class_2960> getGlobalReceivers() {
        Set<class_2960> ids = new HashSet<>(PAYLOAD_RECEIVERS.keySet());
        ids.addAll(CHANNEL_RECEIVERS.keySet());
        return ids;
    }

    /** True when the player's client has a receiver for the id. */
    public static boolean canSend(class_3222 player, class_2960 id) {
        // The player is ignored: this checks the receivers of this JVM's client, whereas Fabric
        // API checks the channels that the player's own connection can receive.
        return ClientPlayNetworking.getGlobalReceivers().contains(id);
    }

    public static void send(class_3222 player, class_8710 payload) {
        byte[] bytes = PayloadTypeRegistry.playS2C().encode(payload, player.method_56673());
        // The payload goes to this JVM's client thread whoever the player is, whereas Fabric API
        // sends it through the player's connection.
        class_310.method_1551().execute(() -> ClientPlayNetworking.receive(payload.method_56479().comp_2242(), bytes));
    }

    public static void send(class_3222 player, class_2960 channel, class_2540 buf) {
        byte[] bytes = new byte[buf.readableBytes()];
        buf.readBytes(bytes);
        class_310.method_1551().execute(() -> ClientPlayNetworking.receive(channel, bytes));
    }

    /** Stand-in: bytes from the player's client, on the server thread; without a receiver they are dropped. */
    @SuppressWarnings("unchecked")
    public static void receive(class_3222 player, class_2960 id, byte[] bytes) {
        PacketSender sender = payload -> send(player, payload);
        PlayPayloadHandler<class_8710> handler = (PlayPayloadHandler<class_8710>) PAYLOAD_RECEIVERS.get(id);
        PlayChannelHandler channel = CHANNEL_RECEIVERS.get(id);
        if (handler != null) {
            handler.receive(PayloadTypeRegistry.playC2S().decode(id, bytes, player.method_56673()), new Context(player, sender));
        } else if (channel != null) {
            channel.receive(player.field_13995, player, player.field_13987, new class_2540(Unpooled.wrappedBuffer(bytes)), sender);
        }
    }

    @FunctionalInterface
    public interface PlayPayloadHandler<T extends class_8710> {
        void receive(T payload, Context context);
    }

    @FunctionalInterface
    public interface PlayChannelHandler {
        void receive(MinecraftServer server, class_3222 player, class_3244 handler, class_2540 buf, PacketSender responseSender);
    }

    public record Context(class_3222 player, PacketSender responseSender) {
    }
}
