// Stand-in for the game's launcher: plays the host in single player and no more. It runs the mods'
// entry points, starts the integrated server with one level, joins one player, ticks a few times, draws
// the HUD once with the debug overlay shown, prints what happened, and stops.
package net.minecraft.client.main;

import java.util.Arrays;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1799;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_332;
import net.minecraft.server.MinecraftServer;

public final class Main {
    private Main() {
    }

    private static void say(String line) {
        System.out.println("[stand-in game] " + line);
    }

    public static void main(String[] args) {
        FabricLoader loader = FabricLoader.getInstance();
        say("mods: " + loader.modMetadata().stream().map(mod -> mod.get("id").getAsString()).toList());
        for (ModInitializer entrypoint : loader.getEntrypoints("main", ModInitializer.class)) {
            say("main entry point " + entrypoint.getClass().getName());
            entrypoint.onInitialize();
        }
        for (ClientModInitializer entrypoint : loader.getEntrypoints("client", ClientModInitializer.class)) {
            say("client entry point " + entrypoint.getClass().getName());
            entrypoint.onInitializeClient();
        }
        say("class_1799 (ItemStack) after mixins implements " + Arrays.toString(class_1799.class.getInterfaces()));

        MinecraftServer server = new MinecraftServer();
        class_310 client = class_310.method_1551();
        say("integrated server started with 1 level");
        class_3222 player = server.joinPlayer(client, "Player");
        say(player.method_7334().getName() + " joined");

        int[] ticked = new int[3];
        ServerTickEvents.START_SERVER_TICK.register(s -> ticked[0]++);
        ServerTickEvents.START_WORLD_TICK.register(level -> ticked[1]++);
        ServerTickEvents.END_SERVER_TICK.register(s -> ticked[2]++);
        for (int tick = 1; tick <= 3; tick++) server.tick();
        say("3 server ticks: the tick callbacks ran " + ticked[0] + " server starts, " + ticked[1] + " level starts, " + ticked[2] + " server ends");

        client.method_53526().method_53539();
        class_332 frame = client.renderHud();
        say("HUD drawn with the debug overlay shown: " + frame.drawn.size() + " draw call(s)");
        say("stopping");
    }
}
