// Stand-in for Minecraft's FriendlyByteBuf (intermediary class_2540): a netty buffer with Minecraft's
// encodings; it shares the wrapped buffer's bytes.
package net.minecraft;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.DuplicatedByteBuf;

import java.nio.charset.StandardCharsets;

@SuppressWarnings("deprecation")
public class class_2540 extends DuplicatedByteBuf {
    public class_2540(ByteBuf source) {
        super(source);
    }

    /** writeVarInt */
    public class_2540 method_10804(int value) {
        while ((value & ~0x7F) != 0) {
            writeByte(value & 0x7F | 0x80);
            value >>>= 7;
        }
        writeByte(value);
        return this;
    }

    /** readVarInt */
    public int method_10816() {
        int value = 0;
        for (int shift = 0; ; shift += 7) {
            if (shift >= 35) throw new IllegalStateException("VarInt too big");
            byte b = readByte();
            value |= (b & 0x7F) << shift;
            if ((b & 0x80) == 0) return value;
        }
    }

    /** writeByteArray */
    public class_2540 method_10813(byte[] bytes) {
        method_10804(bytes.length);
        writeBytes(bytes);
        return this;
    }

    /** readByteArray */
    public byte[] method_10795() {
        byte[] bytes = new byte[method_10816()];
        readBytes(bytes);
        return bytes;
    }

    /** writeUtf */
    public class_2540 method_10814(String text) {
        return method_10813(text.getBytes(StandardCharsets.UTF_8));
    }

    /** readUtf */
    public String method_19772() {
        return new String(method_10795(), StandardCharsets.UTF_8);
    }

    /** writeBlockPos */
    public class_2540 method_10807(class_2338 pos) {
        // Three ints, 12 bytes, where Minecraft packs the position into one long of 8 bytes.
        writeInt(pos.x());
        writeInt(pos.y());
        writeInt(pos.z());
        return this;
    }

    /** readBlockPos */
    public class_2338 method_10811() {
        return new class_2338(readInt(), readInt(), readInt());
    }

    /** readBytes into the array */
    public class_2540 method_52979(byte[] destination) {
        readBytes(destination);
        return this;
    }
}
