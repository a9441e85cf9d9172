// Stand-in for Minecraft's BlockEntity (intermediary class_2586); Fabric makes it an AttachmentTarget.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

import net.fabricmc.fabric.api.attachment.v1.AttachmentTarget;
import net.fabricmc.fabric.api.attachment.v1.AttachmentType;

public class class_2586 implements AttachmentTarget {
    private final class_2591<?> type;
    private final class_2338 pos;
    private final class_2680 state;
    @Nullable
    private class_1937 level;
    private final Map<AttachmentType<?>, Object> attachments = new HashMap<>();

    public class_2586(class_2591<?> type, class_2338 pos, class_2680 state) {
        this.type = type;
        this.pos = pos;
        this.state = state;
    }

    public class_2591<?> method_11017() {
        return type;
    }

    @Nullable
    public class_1937 method_10997() {
        return level;
    }

    public void method_31662(@Nullable class_1937 level) {
        this.level = level;
    }

    public class_2338 method_11016() {
        return pos;
    }

    public class_2680 method_11010() {
        return state;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <A> A getAttached(AttachmentType<A> type) {
        return (A) attachments.get(type);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <A> A setAttached(AttachmentType<A> type, @Nullable A value) {
        // Only stores or removes the value; Fabric's block-entity attachments also mark the block
        // entity changed.
        return (A) (value == null ? attachments.remove(type) : attachments.put(type, value));
    }

    @Override
    public boolean hasAttached(AttachmentType<?> type) {
        return attachments.containsKey(type);
    }
}
