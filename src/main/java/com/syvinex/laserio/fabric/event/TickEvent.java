/*
 * Carries tick data for the event bus. Each subclass pairs a START or END phase with the level,
 * player or server being ticked, and fixes both at construction so listeners can branch on the
 * phase.
 */
package com.syvinex.laserio.fabric.event;

import com.syvinex.laserio.fabric.eventbus.Event;

import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.server.MinecraftServer;

/**
 * Tick events for the Fabric event bus: server, player and level ticks, each with a phase.
 */
public abstract class TickEvent extends Event {

    public enum Phase {
        START,
        END
    }

    /**
     * Set once per event; it tells a listener whether the tick is beginning or ending.
     */
    public final Phase phase;

    protected TickEvent(Phase phase) {
        this.phase = phase;
    }

    public static class LevelTickEvent extends TickEvent {
        public final class_1937 level;

        public LevelTickEvent(Phase phase, class_1937 level) {
            super(phase);
            this.level = level;
        }
    }

    public static class PlayerTickEvent extends TickEvent {
        public final class_1657 player;

        public PlayerTickEvent(Phase phase, class_1657 player) {
            super(phase);
            this.player = player;
        }
    }

    public static class ServerTickEvent extends TickEvent {
        /**
         * Unlike the level and player events, the server is reached through getServer rather than
         * a public field.
         */
        private final MinecraftServer server;

        public ServerTickEvent(Phase phase, MinecraftServer server) {
            super(phase);
            this.server = server;
        }

        public MinecraftServer getServer() {
            return server;
        }

        /**
         * Always reports that there is time left in the tick.
         */
        @SuppressWarnings("unused")
        public boolean haveTime() {
            return true;
        }
    }
}
