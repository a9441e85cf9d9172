package com.syvinex.laserio.fabric.registries;

import com.syvinex.laserio.fabric.attachment.AttachmentType;

import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_5321;

/**
 * Registry keys that, in NeoForge, point at registries Minecraft does not have.
 */
public final class NeoForgeRegistries {

    private NeoForgeRegistries() {}

    /**
     * DeferredRegister.create matches this key to route registration to AttachmentTypes. Looking
     * it up as a built-in registry would fail.
     */
    public static final class_5321<class_2378<AttachmentType<?>>> ATTACHMENT_TYPES =
            class_5321.method_29180(class_2960.method_60655("neoforge", "attachment_types"));

    /**
     * The same keys under the {@code Keys} spelling.
     */
    public static final class Keys {

        private Keys() {}

        /**
         * This is the same instance, so the equals check in DeferredRegister.create matches
         * whichever spelling is used.
         */
        public static final class_5321<class_2378<AttachmentType<?>>> ATTACHMENT_TYPES = NeoForgeRegistries.ATTACHMENT_TYPES;
    }
}
