// Stand-in for Fabric Loader's FabricLoader: the side the game runs as.
package net.fabricmc.loader.api;

import net.fabricmc.api.EnvType;

public final class FabricLoader {
    private static final FabricLoader INSTANCE = new FabricLoader();

    private FabricLoader() {
    }

    public static FabricLoader getInstance() {
        return INSTANCE;
    }

    /** CLIENT (single player) unless the system property fabric.side is "server". */
    public EnvType getEnvironmentType() {
        return "server".equalsIgnoreCase(System.getProperty("fabric.side")) ? EnvType.SERVER : EnvType.CLIENT;
    }
}
