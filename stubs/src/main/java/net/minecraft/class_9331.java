// Stand-in for Minecraft's DataComponentType (intermediary class_9331).
package net.minecraft;

public interface class_9331<T> {
}
