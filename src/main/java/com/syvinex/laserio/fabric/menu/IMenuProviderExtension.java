package com.syvinex.laserio.fabric.menu;

import net.minecraft.class_3908;

/**
 * Fabric replacement for NeoForge's {@code IMenuProviderExtension}.
 */
public interface IMenuProviderExtension extends class_3908 {
    /**
     * Whether opening this menu first closes the one the client has open.
     */
    default boolean shouldTriggerClientSideContainerClosingOnOpen() {
        return true;
    }

    /**
     * Fabric's name for the same question, so the host honours the answer above.
     */
    @Override
    default boolean shouldCloseCurrentScreen() {
        // Overriding only the method above changes Fabric's answer too, since this default
        // forwards to it.
        return shouldTriggerClientSideContainerClosingOnOpen();
    }
}
