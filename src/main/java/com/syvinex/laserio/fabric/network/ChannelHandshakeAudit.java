package com.syvinex.laserio.fabric.network;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_8710;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * On each player join, logs serverbound channels that have no receiver on this server and
 * clientbound channels the joining client cannot receive. On Fabric a packet sent to an
 * unregistered channel is dropped silently, so this makes such gaps visible.
 */
public final class ChannelHandshakeAudit {

    private static final Logger LOGGER = LoggerFactory.getLogger("laserio-handshake");

    private ChannelHandshakeAudit() {}

    public static void register() {
        // This runs once for each player join. Nothing is rechecked later in the session.
        ServerPlayConnectionEvents.JOIN.register((handler, sender, server) -> audit(handler.method_32311()));
    }

    private static void audit(class_3222 player) {
        List<class_2960> missingLocally = new ArrayList<>();
        // A serverbound type with no global receiver here has every packet sent to it dropped.
        for (class_8710.class_9154<?> type : PayloadRegistrar.serverboundTypes()) {
            if (!ServerPlayNetworking.getGlobalReceivers().contains(type.comp_2242())) {
                missingLocally.add(type.comp_2242());
            }
        }

        List<class_2960> clientCannotReceive = new ArrayList<>();
        // canSend reflects the channels this particular client declared, so the result differs
        // from player to player.
        for (class_8710.class_9154<?> type : PayloadRegistrar.clientboundTypes()) {
            if (!ServerPlayNetworking.canSend(player, type.comp_2242())) {
                clientCannotReceive.add(type.comp_2242());
            }
        }

        // An error here means a server-side registration gap. It does not depend on which client
        // joined.
        if (!missingLocally.isEmpty()) {
            // Every one of these is a packet that will be discarded without any sign.
            LOGGER.error("PORT DEFECT: {} serverbound channel(s) have NO RECEIVER on this server, so every packet sent to them is silently discarded: {}",
                    missingLocally.size(), missingLocally);
        }
        if (!clientCannotReceive.isEmpty()) {
            // Not automatically an error: the player may simply not be running this mod's client.
            LOGGER.warn("Player {} cannot receive {} of our clientbound channel(s): {}. Normal if they are not running LaserIO; a PORT DEFECT if they are.",
                    player.method_7334().getName(), clientCannotReceive.size(), clientCannotReceive);
        }

        // This summary is logged on every join, even when both lists are empty.
        LOGGER.info("Channel handshake audit for {}: {} serverbound and {} clientbound channel(s) examined, {} missing locally, {} unreachable on the client.",
                player.method_7334().getName(),
                PayloadRegistrar.serverboundTypes().size(), PayloadRegistrar.clientboundTypes().size(),
                missingLocally.size(), clientCannotReceive.size());
    }
}
