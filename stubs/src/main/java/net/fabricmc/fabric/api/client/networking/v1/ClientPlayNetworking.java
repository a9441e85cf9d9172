// Stand-in for Fabric API's ClientPlayNetworking: the client's receivers by id, and sends to the
// integrated server, each through the registered codec or as a buffer's bytes. A payload over 32767
// bytes is refused, as the game refuses it.
package net.fabricmc.fabric.api.client.networking.v1;

import io.netty.buffer.Unpooled;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import net.fabricmc.fabric.api.networking.v1.PacketSender;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_634;
import net.minecraft.class_746;
import net.minecraft.class_8710;

public final class ClientPlayNetworking {
    private static final int MAX_PAYLOAD_SIZE = 32767;
    private static final Map<class_2960, PlayPayloadHandler<?>> PAYLOAD_RECEIVERS = new ConcurrentHashMap<>();
    private static final Map<class_2960, PlayChannelHandler> CHANNEL_RECEIVERS = new ConcurrentHashMap<>();

    private ClientPlayNetworking() {
    }

    /** False when the id already has a receiver. */
    public static <T extends class_8710> boolean registerGlobalReceiver(class_8710.class_9154<T> type, PlayPayloadHandler<T> handler) {
        return PAYLOAD_RECEIVERS.putIfAbsent(type.comp_2242(), handler) == null;
    }

    public static boolean registerGlobalReceiver(class_2960 channel, PlayChannelHandler handler) {
        return CHANNEL_RECEIVERS.putIfAbsent(channel, handler) == null;
    }

    public static Set<class_2960> getGlobalReceivers() {
        Set<class_2960> ids = new HashSet<>(PAYLOAD_RECEIVERS.keySet());
        ids.addAll(CHANNEL_RECEIVERS.keySet());
        return ids;
    }

    public static void send(class_8710 payload) {
        class_634 connection = connection();
        sendBytes(connection.serverPlayer(), payload.method_56479().comp_2242(),
                PayloadTypeRegistry.playC2S().encode(payload, connection.method_29091()));
    }

    public static void send(class_2960 channel, class_2540 buf) {
        byte[] bytes = new byte[buf.readableBytes()];
        buf.readBytes(bytes);
        sendBytes(connection().serverPlayer(), channel, bytes);
    }

    private static class_634 connection() {
        class_634 connection = class_310.method_1551().method_1562();
        if (connection == null) throw new IllegalStateException("Cannot send packets when not in game!");
        return connection;
    }

    private static void sendBytes(class_3222 player, class_2960 id, byte[] bytes) {
        if (bytes.length > MAX_PAYLOAD_SIZE) {
            throw new IllegalArgumentException("Payload " + id + " may not be larger than " + MAX_PAYLOAD_SIZE + " bytes, but it is " + bytes.length);
        }
        // Unlike Fabric, which writes a packet to the connection, this stub queues
        // ServerPlayNetworking.receive directly with execute on player.field_13995, passing the
        // raw bytes.
        player.field_13995.execute(() -> ServerPlayNetworking.receive(player, id, bytes));
    }

    /** Stand-in: bytes from the server, on the client thread; without a receiver they are dropped. */
    @SuppressWarnings("unchecked")
    public static void receive(class_2960 id, byte[] bytes) {
        class_310 client = class_310.method_1551();
        // Replies from a client handler go through send, so they take the same direct hand-off to
        // the server.
        PacketSender sender = ClientPlayNetworking::send;
        PlayPayloadHandler<class_8710> handler = (PlayPayloadHandler<class_8710>) PAYLOAD_RECEIVERS.get(id);
        PlayChannelHandler channel = CHANNEL_RECEIVERS.get(id);
        if (handler != null) {
            handler.receive(PayloadTypeRegistry.playS2C().decode(id, bytes, client.method_1562().method_29091()), new Context(client, client.field_1724, sender));
        } else if (channel != null) {
            channel.receive(client, client.method_1562(), new class_2540(Unpooled.wrappedBuffer(bytes)), sender);
        }
    }

    @FunctionalInterface
    public interface PlayPayloadHandler<T extends class_8710> {
        void receive(T payload, Context context);
    }

    @FunctionalInterface
    public interface PlayChannelHandler {
        void receive(class_310 client, class_634 handler, class_2540 buf, PacketSender responseSender);
    }

    public record Context(class_310 client, class_746 player, PacketSender responseSender) {
    }
}
