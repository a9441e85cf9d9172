// Stand-in for Minecraft's HolderLookup (intermediary class_7225) and its Provider (class_7874).
package net.minecraft;

public interface class_7225<T> {
    /** HolderLookup.Provider: the registries that registry-aware encoding may look into. */
    interface class_7874 {
    }
}
