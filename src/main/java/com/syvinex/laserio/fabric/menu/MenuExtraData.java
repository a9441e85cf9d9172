package com.syvinex.laserio.fabric.menu;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import java.util.function.Consumer;

import net.minecraft.class_5455;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

/**
 * The menu-open extra-data buffer, carried as raw bytes in Fabric's ExtendedScreenHandlerType
 * and turned back into a buffer on the client.
 */
public record MenuExtraData(byte[] bytes) {

    /**
     * The record goes over the wire as its single byte-array component.
     */
    public static final class_9139<class_9129, MenuExtraData> STREAM_CODEC = class_9139.method_56434(
            class_9135.field_48987,
            MenuExtraData::bytes,
            MenuExtraData::new
    );

    /**
     * Capture a writer's output into a portable payload.
     */
    public static MenuExtraData capture(class_5455 registryAccess, Consumer<class_9129> writer) {
        class_9129 buf = new class_9129(Unpooled.buffer(), registryAccess);
        writer.accept(buf);
        // Only the readable bytes are copied, because the buffer's capacity can be larger than
        // what the writer wrote.
        byte[] data = new byte[buf.readableBytes()];
        buf.method_52979(data);
        return new MenuExtraData(data);
    }

    /**
     * Rebuild the payload on the far side of the wire as a readable buffer.
     */
    public class_9129 toBuf(class_5455 registryAccess) {
        // The buffer wraps the array without copying it. Each call gets its own reader index, so
        // toBuf can be called more than once.
        ByteBuf backing = Unpooled.wrappedBuffer(bytes);
        return new class_9129(backing, registryAccess);
    }
}
