package com.syvinex.laserio.fabric.network;

import io.netty.buffer.Unpooled;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BiConsumer;

import javax.annotation.Nullable;

import net.fabricmc.api.EnvType;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_5455;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

/**
 * Fabric replacement for NeoForge's {@code PayloadRegistrar}: registers each payload type and its
 * codec with Fabric, and a receiver that hands the payload and its context to the handler.
 */
public class PayloadRegistrar {
    /**
     * Copy-on-write, so the views from serverboundTypes and clientboundTypes can be read while
     * registration goes on. The views are live, not snapshots.
     */
    private static final List<class_8710.class_9154<?>> SERVERBOUND = new CopyOnWriteArrayList<>();
    private static final List<class_8710.class_9154<?>> CLIENTBOUND = new CopyOnWriteArrayList<>();
    /**
     * The codec and handler of each serverbound type, for payloads that arrive in chunks.
     */
    private static final Map<class_2960, Serverbound<?>> SERVERBOUND_BY_ID = new ConcurrentHashMap<>();

    /**
     * The mod id only names the registering mod; Fabric keys payloads by their type's id.
     */
    public PayloadRegistrar(String modid) {
    }

    public <T extends class_8710> PayloadRegistrar playToServer(class_8710.class_9154<T> type, class_9139<? super class_9129, T> codec,
            BiConsumer<T, IPayloadContext> handler) {
        PayloadTypeRegistry.playC2S().register(type, codec);
        Serverbound<T> serverbound = new Serverbound<>(codec, handler);
        // Whole payloads and reassembled chunks both go through Serverbound.handle, so handlers
        // get the same kind of context either way.
        ServerPlayNetworking.registerGlobalReceiver(type, (payload, context) -> serverbound.handle(payload, context.player()));
        // Also kept by id so that chunked payloads reach the same codec and handler. A second
        // registration under one id replaces the first here.
        SERVERBOUND_BY_ID.put(type.comp_2242(), serverbound);
        SERVERBOUND.add(type);
        return this;
    }

    /**
     * The client receiver is only registered where a client runs.
     */
    public <T extends class_8710> PayloadRegistrar playToClient(class_8710.class_9154<T> type, class_9139<? super class_9129, T> codec,
            BiConsumer<T, IPayloadContext> handler) {
        // The type and codec are registered on both sides; only the receiver is client-only.
        PayloadTypeRegistry.playS2C().register(type, codec);
        if (FabricLoader.getInstance().getEnvironmentType() == EnvType.CLIENT) {
            // Client-only classes are touched only inside ClientReceiver, so a server never loads
            // them.
            ClientReceiver.register(type, handler);
        }
        CLIENTBOUND.add(type);
        return this;
    }

    /** Every serverbound type registered so far, in order. */
    public static List<class_8710.class_9154<?>> serverboundTypes() {
        return Collections.unmodifiableList(SERVERBOUND);
    }

    /** Every clientbound type registered so far, in order. */
    public static List<class_8710.class_9154<?>> clientboundTypes() {
        return Collections.unmodifiableList(CLIENTBOUND);
    }

    @Nullable
    static Serverbound<?> serverbound(class_2960 id) {
        return SERVERBOUND_BY_ID.get(id);
    }

    /** A serverbound type's codec and handler. */
    record Serverbound<T extends class_8710>(class_9139<? super class_9129, T> codec, BiConsumer<T, IPayloadContext> handler) {
        void handle(T payload, class_3222 sender) {
            handler.accept(payload, new ServerPayloadContext(sender));
        }

        @SuppressWarnings("unchecked")
        byte[] encode(class_8710 payload, class_5455 registryAccess) {
            class_9129 buf = new class_9129(Unpooled.buffer(), registryAccess);
            codec.encode(buf, (T) payload);
            byte[] bytes = new byte[buf.readableBytes()];
            buf.method_52979(bytes);
            return bytes;
        }

        void decodeAndHandle(byte[] bytes, class_3222 sender) {
            // Registry access comes from the sender here, as encode takes it from its caller.
            handle(codec.decode(new class_9129(Unpooled.wrappedBuffer(bytes), sender.method_56673())), sender);
        }
    }

    // Only ever loaded on the client.
    private static final class ClientReceiver {
        static <T extends class_8710> void register(class_8710.class_9154<T> type, BiConsumer<T, IPayloadContext> handler) {
            ClientPlayNetworking.registerGlobalReceiver(type, (payload, context) -> handler.accept(payload, new ClientPayloadContext(context.player())));
        }
    }
}
