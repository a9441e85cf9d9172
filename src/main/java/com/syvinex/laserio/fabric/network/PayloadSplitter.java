package com.syvinex.laserio.fabric.network;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.annotation.Nullable;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_5455;
import net.minecraft.class_8710;
import net.minecraft.class_9139;

/**
 * Carries serverbound payloads over the game's size limit: the client sends the encoded bytes in
 * {@link Chunk}s, and the server puts a player's chunks of one payload back together, decodes it
 * with its codec and runs its handler as if it had come whole.
 */
public final class PayloadSplitter {
    /** The most a serverbound custom payload may carry. */
    private static final int MAX_SERVERBOUND_BYTES = 32767;
    /** Payload bytes a chunk carries, leaving room for the chunk's own fields. */
    private static final int CHUNK_BYTES = 32000;

    /** Chunks received so far, by player and by payload id. */
    private static final Map<UUID, Map<class_2960, byte[][]>> PENDING = new ConcurrentHashMap<>();

    private PayloadSplitter() {
    }

    /** One piece of an oversized payload. */
    public record Chunk(class_2960 target, int index, int count, byte[] part) implements class_8710 {
        public static final class_8710.class_9154<Chunk> TYPE = new class_8710.class_9154<>(class_2960.method_60655("laserio", "payload_chunk"));
        /**
         * Writer and reader list target, index, count and part in the same order; change both
         * together.
         */
        public static final class_9139<class_2540, Chunk> STREAM_CODEC = class_9139.method_56437(
                (buf, chunk) -> buf.method_10814(chunk.target.toString()).method_10804(chunk.index).method_10804(chunk.count).method_10813(chunk.part),
                buf -> new Chunk(class_2960.method_60654(buf.method_19772()), buf.method_10816(), buf.method_10816(), buf.method_10795()));

        @Override
        public class_8710.class_9154<Chunk> method_56479() {
            return TYPE;
        }
    }

    /**
     * The payload's encoded bytes when they exceed the serverbound limit, else null (also for
     * types not registered through a {@link PayloadRegistrar}).
     */
    @Nullable
    public static byte[] encodeIfOversized(class_8710 payload, class_5455 registryAccess) {
        PayloadRegistrar.Serverbound<?> serverbound = PayloadRegistrar.serverbound(payload.method_56479().comp_2242());
        if (serverbound == null) return null;
        // Encodes once just to measure; payloads within the limit return null and go out whole.
        byte[] bytes = serverbound.encode(payload, registryAccess);
        return bytes.length > MAX_SERVERBOUND_BYTES ? bytes : null;
    }

    /** Splits the bytes into chunks that each fit the limit. */
    public static List<Chunk> chunks(class_2960 id, byte[] bytes) {
        // Rounds up: 40000 bytes give (40000 + 31999) / 32000 = 2 chunks, of 32000 and 8000 bytes.
        // The 767 bytes left below the limit hold the chunk's other fields.
        int count = (bytes.length + CHUNK_BYTES - 1) / CHUNK_BYTES;
        List<Chunk> chunks = new ArrayList<>(count);
        for (int index = 0; index < count; index++) {
            chunks.add(new Chunk(id, index, count, Arrays.copyOfRange(bytes, index * CHUNK_BYTES, Math.min(bytes.length, (index + 1) * CHUNK_BYTES))));
        }
        return chunks;
    }

    /** Registers the chunk type and the server's receiver of chunks. */
    public static void registerReceiver() {
        PayloadTypeRegistry.playC2S().register(Chunk.TYPE, Chunk.STREAM_CODEC);
        ServerPlayNetworking.registerGlobalReceiver(Chunk.TYPE, (chunk, context) -> receive(chunk, context.player()));
    }

    private static void receive(Chunk chunk, class_3222 player) {
        Map<class_2960, byte[][]> byId = PENDING.computeIfAbsent(player.method_7334().getId(), id -> new ConcurrentHashMap<>());
        // Sized from whichever chunk of this payload arrives first; chunks may come in any index
        // order.
        byte[][] parts = byId.computeIfAbsent(chunk.target(), id -> new byte[chunk.count()][]);
        // A chunk that does not fit the payload being collected drops the whole payload.
        if (parts.length != chunk.count() || chunk.index() < 0 || chunk.index() >= parts.length) {
            byId.remove(chunk.target());
            return;
        }
        // A repeated index overwrites the earlier part.
        parts[chunk.index()] = chunk.part();
        ByteArrayOutputStream whole = new ByteArrayOutputStream();
        // Every arrival rescans all parts; the loop returns early while any part is still null.
        for (byte[] part : parts) {
            if (part == null) return;
            whole.writeBytes(part);
        }
        // Removed before decoding, so the next payload with this id starts a fresh collection even
        // if the handler throws.
        byId.remove(chunk.target());
        PayloadRegistrar.Serverbound<?> serverbound = PayloadRegistrar.serverbound(chunk.target());
        // Bytes for an id with no registered Serverbound are dropped.
        if (serverbound != null) {
            serverbound.decodeAndHandle(whole.toByteArray(), player);
        }
    }
}
