package com.syvinex.laserio.fabric;

import com.syvinex.laserio.fabric.eventbus.Buses;
import com.syvinex.laserio.fabric.network.PayloadRegistrar;
import com.syvinex.laserio.fabric.network.RegisterPayloadHandlersEvent;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

/**
 * One stand-in game for all tests, started as the game starts it: the entry points of
 * fabric.mod.json, the integrated server, the client and the players that join.
 */
public final class TestGame {
    private TestGame() {
    }

    public static final MinecraftServer SERVER = new MinecraftServer();
    public static final class_310 CLIENT = class_310.method_1551();

    /** The registrar a listener added before the main entry point ran was handed. */
    public static PayloadRegistrar registrar;

    static {
        // Added before the entry points run, because CompatMod posts this event only once.
        Buses.GAME.addListener(RegisterPayloadHandlersEvent.class, event -> registrar = event.registrar("laserio"));
        FabricLoader.getInstance().getEntrypoints("main", ModInitializer.class).forEach(ModInitializer::onInitialize);
        FabricLoader.getInstance().getEntrypoints("client", ClientModInitializer.class).forEach(ClientModInitializer::onInitializeClient);
    }

    /** A new player joins; returns what was logged meanwhile. */
    public static String join(String name, class_3222[] joined) {
        PrintStream err = System.err;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        // Everything written to System.err during the join is captured and returned.
        System.setErr(new PrintStream(log, true));
        try {
            joined[0] = SERVER.joinPlayer(CLIENT, name);
        } finally {
            // Restored in finally, so a failing join still leaves System.err as it was.
            System.setErr(err);
        }
        return log.toString();
    }

    public static class_3222 join(String name) {
        // The one-element array lets the other overload return the log while still handing out the
        // player.
        class_3222[] joined = new class_3222[1];
        join(name, joined);
        return joined[0];
    }

    /** Waits until what the server and the client had queued, and what that sent on, has run. */
    public static void settle() {
        // Three rounds let a task one side queued run, along with the reply it sends the other
        // side and the answer to that reply.
        for (int round = 0; round < 3; round++) {
            SERVER.runAndWait(() -> {});
            CLIENT.runAndWait(() -> {});
        }
    }
}
