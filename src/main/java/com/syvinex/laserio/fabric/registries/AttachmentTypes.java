package com.syvinex.laserio.fabric.registries;

import com.syvinex.laserio.fabric.attachment.AttachmentType;

import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_6880;

/**
 * The register for attachment types. Attachment types are not in a Minecraft registry, so each
 * one registers itself under its id and no Holder is handed back.
 */
public class AttachmentTypes extends DeferredRegister<AttachmentType<?>> {

    /**
     * The constructor is package-private. DeferredRegister.create hands out this class when given
     * the attachment-types key.
     */
    AttachmentTypes(String modid) {
        super(NeoForgeRegistries.ATTACHMENT_TYPES, modid);
    }

    /**
     * Attachment types are not in a Minecraft registry, so there is no registry to return; asking for one throws.
     */
    @Override
    protected class_2378<AttachmentType<?>> registry() {
        throw new UnsupportedOperationException("Attachment types are not in a Minecraft registry on Fabric - they live in AttachmentRegistry. Nothing should be asking this register for a Registry.");
    }

    @Override
    protected <T extends AttachmentType<?>> class_6880.class_6883<T> doRegister(class_2960 id, T value) {
        // The value registers itself under the id. No Minecraft registry is touched.
        value.registerAs(id);
        // The holder is bound with a value and a null reference, so its Holder methods throw while
        // get() still works.
        return null;
    }
}
