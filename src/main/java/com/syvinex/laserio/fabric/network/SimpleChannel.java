package com.syvinex.laserio.fabric.network;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import javax.annotation.Nullable;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2535;
import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_3244;

/**
 * Forge's {@code SimpleChannel} on top of Fabric's play networking. Every message is written as a
 * var-int discriminator followed by its encoder's bytes, and all messages of a channel travel
 * under the channel's id.
 */
public class SimpleChannel {

    private static final org.apache.logging.log4j.Logger LOGGER =
            org.apache.logging.log4j.LogManager.getLogger("laserio-net");

    /** Every constructed channel, in order. */
    private static final List<SimpleChannel> ALL = new ArrayList<>();

    /** The id this channel is carried under. */
    private final class_2960 channelId;

    private final Map<Integer, Registration<?>> byId = new HashMap<>();
    private final Map<Class<?>, Registration<?>> byClass = new HashMap<>();

    private boolean serverReceiverRegistered;

    SimpleChannel(class_2960 channelId) {
        this.channelId = channelId;
        // Channels are never removed, so building two with one id leaves both listed;
        // duplicateChannelIds reports this.
        ALL.add(this);
    }

    private record Registration<T>(
            int discriminator,
            Class<T> type,
            BiConsumer<T, class_2540> encoder,
            Function<class_2540, T> decoder,
            BiConsumer<T, Supplier<NetworkEvent.Context>> handler) {
    }

    public class_2960 getChannelId() {
        return channelId;
    }

    /**
     * Forge's signature. A discriminator used twice on one channel is rejected, since one message
     * would otherwise decode the other's bytes.
     */
    public <T> void registerMessage(
            int id,
            Class<T> clazz,
            BiConsumer<T, class_2540> encoder,
            Function<class_2540, T> decoder,
            BiConsumer<T, Supplier<NetworkEvent.Context>> handler) {

        Registration<T> registration = new Registration<>(id, clazz, encoder, decoder, handler);

        // The new registration has already replaced the old one when the clash is found, so the
        // exception is the only guard.
        Registration<?> clash = byId.put(id, registration);
        if (clash != null) {
            throw new IllegalStateException("Two messages share discriminator " + id
                    + " on channel " + channelId + ": "
                    + clash.type().getName() + " and " + clazz.getName()
                    + ". One of them would decode the other's bytes.");
        }
        // Keyed by the exact class, so a subclass instance finds no registration when encoded.
        byClass.put(clazz, registration);

        // The server receiver is tied to the first registration, so a channel with no messages
        // never receives on the server.
        ensureServerReceiver();
    }

    // --- sending ----------------------------------------------------------------------------

    public void sendToServer(Object msg) {
        ClientNetworking.sendToServer(this, msg);
    }

    public void sendTo(Object packet, class_2535 connection, NetworkDirection direction) {
        // Client-bound only; for example PLAY_TO_SERVER throws instead of sending.
        if (direction != NetworkDirection.PLAY_TO_CLIENT) {
            throw new IllegalArgumentException("sendTo with " + direction
                    + " is not supported; use sendToServer(). Forge overloaded one method for both"
                    + " directions, this port does not.");
        }
        class_3222 player = playerOf(connection);
        if (player == null) {
            // Without a play listener there is no player to send to, so the packet is dropped.
            LOGGER.warn("Dropping {} - its connection has no server player attached"
                            + " (listener is {})",
                    packet.getClass().getSimpleName(),
                    connection.method_10744() == null ? "null"
                            : connection.method_10744().getClass().getSimpleName());
            return;
        }
        ServerPlayNetworking.send(player, channelId, encode(packet));
    }

    /** Forge's {@code PacketDistributor.PLAYER.with(...)}, minus the distributor. */
    public void sendToPlayer(Object packet, class_3222 player) {
        ServerPlayNetworking.send(player, channelId, encode(packet));
    }

    @Nullable
    private static class_3222 playerOf(class_2535 connection) {
        // Only a play listener yields a player; login or other listeners give null and the packet
        // is dropped.
        return connection.method_10744() instanceof class_3244 listener
                ? listener.field_14140 : null;
    }

    // --- codec -------------------------------------------------------------------------------

    <T> class_2540 encode(Object packet) {
        // Lookup is by the runtime class, so the packet must be an instance of exactly the
        // registered class.
        Registration<T> registration = (Registration<T>) byClass.get(packet.getClass());
        if (registration == null) {
            throw new IllegalStateException(packet.getClass().getName()
                    + " was never registered on " + channelId
                    + " - registerMessage is what assigns its discriminator, so there is nothing to"
                    + " write.");
        }
        class_2540 buf = new class_2540(io.netty.buffer.Unpooled.buffer());
        // The discriminator goes first as a var-int, since dispatch reads it before anything else.
        buf.method_10804(registration.discriminator());
        registration.encoder().accept((T) packet, buf);
        return buf;
    }

    /**
     * Registered the first time a message is added, not at construction, and only once per
     * channel.
     */
    private void ensureServerReceiver() {
        // Fabric allows one global receiver per id, so registering again for a second message
        // would fail or replace it.
        if (serverReceiverRegistered) return;
        serverReceiverRegistered = true;

        ServerPlayNetworking.registerGlobalReceiver(channelId,
                (server, player, listener, buf, responseSender) -> dispatch(
                        buf, NetworkDirection.PLAY_TO_SERVER, player, server::execute));
    }

    /**
     * Reads the discriminator, decodes the message and hands it to its handler. An unknown
     * discriminator or a failing decoder is logged and the packet dropped.
     */
    <T> void dispatch(class_2540 buf, NetworkDirection arrivedAs,
            @Nullable class_3222 sender, java.util.function.Consumer<Runnable> scheduler) {

        // Reading the discriminator consumes it, leaving the decoder to start at the encoder's
        // first byte.
        int discriminator = buf.method_10816();

        Registration<T> registration = (Registration<T>) byId.get(discriminator);
        if (registration == null) {
            LOGGER.warn("Unknown discriminator {} on channel {} - a client and server on different"
                            + " versions of this mod, or the registrar.play order changed.",
                    discriminator, channelId);
            return;
        }

        T message;
        try {
            // Only runtime exceptions are caught; an Error from a decoder still propagates.
            message = registration.decoder().apply(buf);
        } catch (RuntimeException e) {
            // Name the payload type in the log and drop the packet.
            LOGGER.error("Failed to decode {} (discriminator {}) on {}",
                    registration.type().getSimpleName(), discriminator, channelId, e);
            return;
        }

        // One context per packet, handed to the handler through a supplier as Forge's signature
        // expects.
        NetworkEvent.Context context = new NetworkEvent.Context(sender, scheduler);
        registration.handler().accept(message, () -> context);
    }

    // --- introspection -----------------------------------------------------------------------

    /** The first channel constructed with the given id, or {@code null}. */
    @Nullable
    public static SimpleChannel byId(class_2960 id) {
        for (SimpleChannel c : ALL) {
            // Returns the first match, so a later channel reusing the id is never found here.
            if (c.channelId.equals(id)) return c;
        }
        return null;
    }

    static List<SimpleChannel> all() {
        return ALL;
    }

    /** How many messages this channel registered. */
    public int registeredMessageCount() {
        return byId.size();
    }

    public static int channelCount() {
        return ALL.size();
    }

    /** Channel ids that more than one constructed channel uses. */
    public static List<class_2960> duplicateChannelIds() {
        Map<class_2960, Integer> counts = new HashMap<>();
        // Example: ids a, b, a give counts a=2, b=1, so only a is reported.
        for (SimpleChannel c : ALL) counts.merge(c.channelId, 1, Integer::sum);
        List<class_2960> duplicates = new ArrayList<>();
        counts.forEach((id, n) -> {
            if (n > 1) duplicates.add(id);
        });
        return duplicates;
    }

    /** Messages registered across all channels. */
    public static int totalMessageCount() {
        return ALL.stream().mapToInt(SimpleChannel::registeredMessageCount).sum();
    }
}
