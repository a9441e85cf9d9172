// Stand-in for Minecraft's Tag (intermediary class_2520): an NBT value.
package net.minecraft;

public interface class_2520 {
    /** The tag's type id: 3 for int, 10 for compound. */
    byte method_10711();

    class_2520 method_10707();
}
