// Stand-in for Fabric API's AttachmentType: the id of an attachment and how its default is made.
package net.fabricmc.fabric.api.attachment.v1;

import java.util.function.Supplier;

import javax.annotation.Nullable;

import net.minecraft.class_2960;

public interface AttachmentType<A> {
    class_2960 identifier();

    @Nullable
    Supplier<A> initializer();
}
