// Stand-in for Minecraft's Player (intermediary class_1657).
package net.minecraft;

public abstract class class_1657 extends class_1309 {
}
