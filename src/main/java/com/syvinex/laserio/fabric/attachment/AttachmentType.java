package com.syvinex.laserio.fabric.attachment;

import java.util.function.Supplier;

import net.fabricmc.fabric.api.attachment.v1.AttachmentRegistry;
import net.minecraft.class_2960;

/**
 * Fabric replacement for NeoForge's {@code AttachmentType}: built with a default value, then
 * registered with Fabric's attachment registry under its id.
 */
public final class AttachmentType<T> {
    /**
     * Kept so that registerAs can hand the same supplier to Fabric as the default.
     */
    private final Supplier<T> defaultValue;
    /**
     * Null until registerAs runs; fabric() checks for that.
     */
    private net.fabricmc.fabric.api.attachment.v1.AttachmentType<T> fabric;

    private AttachmentType(Supplier<T> defaultValue) {
        this.defaultValue = defaultValue;
    }

    /**
     * The builder only carries the default; build() returns a type that is not yet registered.
     */
    public static <T> Builder<T> builder(Supplier<T> defaultValue) {
        return new Builder<>(defaultValue);
    }

    /**
     * Registers this type with Fabric under the id, with its default value.
     */
    public void registerAs(class_2960 id) {
        // Each call replaces the held Fabric type with a newly created one.
        fabric = AttachmentRegistry.createDefaulted(id, defaultValue);
    }

    /**
     * The registered Fabric type; fails when this type was never registered.
     */
    public net.fabricmc.fabric.api.attachment.v1.AttachmentType<T> fabric() {
        if (fabric == null) {
            throw new IllegalStateException("Attachment type used before it was registered. Register it through DeferredRegister.create(NeoForgeRegistries.ATTACHMENT_TYPES, modid) and call register(bus) first.");
        }
        return fabric;
    }

    public static final class Builder<T> {
        private final Supplier<T> defaultValue;

        private Builder(Supplier<T> defaultValue) {
            this.defaultValue = defaultValue;
        }

        public AttachmentType<T> build() {
            return new AttachmentType<>(defaultValue);
        }
    }
}
