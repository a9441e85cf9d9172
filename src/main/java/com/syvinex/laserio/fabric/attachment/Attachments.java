package com.syvinex.laserio.fabric.attachment;

import java.util.function.Supplier;

import net.fabricmc.fabric.api.attachment.v1.AttachmentTarget;

/**
 * Static helpers for data attachments.
 */
public final class Attachments {
    private Attachments() {
    }

    /**
     * Returns an attached value, creating it if the target has none.
     */
    @SuppressWarnings("unchecked")
    public static <T> T getData(Object target, AttachmentType<T> type) {
        // The cast throws ClassCastException when the target is not an AttachmentTarget; the value
        // is created through the type's Fabric attachment on first read.
        return (T) ((AttachmentTarget) target).getAttachedOrCreate(type.fabric());
    }

    /**
     * Supplier form of {@link #getData(Object, AttachmentType)}.
     */
    public static <T> T getData(Object target, Supplier<AttachmentType<T>> type) {
        // The supplier is resolved on every call, so a deferred registration only has to be
        // complete by the time data is read.
        return getData(target, type.get());
    }

    /**
     * Sets an attached value.
     */
    public static <T> void setData(Object target, AttachmentType<T> type, T value) {
        ((AttachmentTarget) target).setAttached(type.fabric(), value);
    }

    /**
     * Supplier form of {@link #setData(Object, AttachmentType, Object)}.
     */
    public static <T> void setData(Object target, Supplier<AttachmentType<T>> type, T value) {
        setData(target, type.get(), value);
    }

    /**
     * Returns true when a value has been attached.
     */
    public static <T> boolean hasData(Object target, AttachmentType<T> type) {
        // Only reports presence; unlike getData it never creates a value.
        return ((AttachmentTarget) target).hasAttached(type.fabric());
    }

    /**
     * Supplier form of {@link #hasData(Object, AttachmentType)}.
     */
    public static <T> boolean hasData(Object target, Supplier<AttachmentType<T>> type) {
        return hasData(target, type.get());
    }
}
