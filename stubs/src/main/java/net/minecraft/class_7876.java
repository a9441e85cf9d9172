// Stand-in for Minecraft's HolderOwner (intermediary class_7876): what a holder belongs to.
package net.minecraft;

public interface class_7876<T> {
}
