// Stand-in for Fabric API's AttachmentTarget: something data attachments can be attached to.
package net.fabricmc.fabric.api.attachment.v1;

import java.util.function.Supplier;

import javax.annotation.Nullable;

public interface AttachmentTarget {
    @Nullable
    <A> A getAttached(AttachmentType<A> type);

    /** Sets the value (null removes it) and returns the previous one. */
    @Nullable
    <A> A setAttached(AttachmentType<A> type, @Nullable A value);

    boolean hasAttached(AttachmentType<?> type);

    default <A> A getAttachedOrCreate(AttachmentType<A> type) {
        A value = getAttached(type);
        if (value == null) {
            Supplier<A> initializer = type.initializer();
            if (initializer == null) {
                throw new IllegalArgumentException("Attachment type " + type.identifier() + " has no initializer");
            }
            value = initializer.get();
            setAttached(type, value);
        }
        return value;
    }
}
