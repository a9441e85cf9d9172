// Stand-in for Minecraft's MinecraftServer (the integrated server of the stand-in game).
package net.minecraft.server;

public class MinecraftServer {
}
