// Stand-in for Minecraft's ByteBufCodecs (intermediary class_9135).
package net.minecraft;

import io.netty.buffer.ByteBuf;

public final class class_9135 {
    private class_9135() {
    }

    /** BYTE_ARRAY: a var-int length, then the bytes. */
    public static final class_9139<ByteBuf, byte[]> field_48987 = class_9139.method_56437(
            (buf, bytes) -> buf.writerIndex(new class_2540(buf).method_10813(bytes).writerIndex()),
            buf -> {
                class_2540 view = new class_2540(buf);
                byte[] bytes = view.method_10795();
                buf.readerIndex(view.readerIndex());
                return bytes;
            });
}
