// Stand-in for Minecraft's MinecraftServer: the integrated server of the stand-in game, on its own thread,
// with one level and the players that joined.
package net.minecraft.server;

import com.mojang.authlib.GameProfile;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import java.util.function.BooleanSupplier;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1255;
import net.minecraft.class_2535;
import net.minecraft.class_310;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3244;
import net.minecraft.class_5455;

public class MinecraftServer extends class_1255 {
    private final class_5455 registryAccess = new class_5455() {};
    private final List<class_3218> levels = List.of(new class_3218(this));
    private final List<class_3222> players = new CopyOnWriteArrayList<>();

    public MinecraftServer() {
        super("Server thread");
    }

    public class_5455 method_30611() {
        return registryAccess;
    }

    /** tickServer: the tick callbacks before and after the server's tick and each level's. */
    public void method_3748(BooleanSupplier hasTimeLeft) {
        ServerTickEvents.START_SERVER_TICK.invoker().onStartTick(this);
        for (class_3218 level : levels) {
            // No level tick runs between these callbacks, unlike Minecraft, which ticks the level
            // here.
            ServerTickEvents.START_WORLD_TICK.invoker().onStartTick(level);
            ServerTickEvents.END_WORLD_TICK.invoker().onEndTick(level);
        }
        ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(this);
    }

    /** Stand-in: one tick on the server thread. */
    public void tick() {
        runAndWait(() -> method_3748(() -> true));
    }

    /** Stand-in: the players that joined. */
    public List<class_3222> players() {
        return players;
    }

    /** Stand-in: the client joins as a new player; the join callbacks run on the server thread. */
    public class_3222 joinPlayer(class_310 client, String name) {
        class_3218 level = levels.get(0);
        class_3222 player = new class_3222(this, level, new GameProfile(UUID.nameUUIDFromBytes(name.getBytes()), name));
        class_3244 listener = new class_3244(new class_2535(), player);
        client.runAndWait(() -> client.join(player));
        runAndWait(() -> {
            players.add(player);
            level.method_18456().add(player);
            ServerPlayConnectionEvents.JOIN.invoker().onPlayReady(listener, payload -> ServerPlayNetworking.send(player, payload), this);
        });
        return player;
    }
}
