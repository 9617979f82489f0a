// Stand-in for the game's packet buffer (class_2540): bytes written and read back in order.
package net.minecraft;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.UUID;

public class class_2540 {
    private byte[] bytes = new byte[64];
    private int writeIndex;
    private int readIndex;

    private void put(long value, int size) {
        if (writeIndex + size > bytes.length) {
            bytes = Arrays.copyOf(bytes, Math.max(bytes.length * 2, writeIndex + size));
        }
        for (int i = size - 1; i >= 0; i--) {
            bytes[writeIndex++] = (byte) (value >>> (8 * i));
        }
    }

    private long take(int size) {
        if (readIndex + size > writeIndex) {
            throw new IndexOutOfBoundsException("Read past the end of the buffer");
        }
        long value = 0;
        for (int i = 0; i < size; i++) {
            value = value << 8 | bytes[readIndex++] & 0xFF;
        }
        return value;
    }

    public class_2540 method_53002(int value) {
        put(value, 4);
        return this;
    }

    public int readInt() {
        return (int) take(4);
    }

    public class_2540 method_10804(int value) {
        while ((value & ~0x7F) != 0) {
            put(value & 0x7F | 0x80, 1);
            value >>>= 7;
        }
        put(value, 1);
        return this;
    }

    public int method_10816() {
        int value = 0;
        for (int shift = 0; ; shift += 7) {
            int part = (int) take(1);
            value |= (part & 0x7F) << shift;
            if ((part & 0x80) == 0) {
                return value;
            }
        }
    }

    /**
     * Writes three ints, where the game packs the position into a single long.
     */
    public class_2540 method_10807(class_2338 pos) {
        method_53002(pos.method_10263()).method_53002(pos.method_10264());
        return method_53002(pos.method_10260());
    }

    public class_2338 method_10811() {
        return new class_2338(readInt(), readInt(), readInt());
    }

    public class_2540 method_10797(UUID uuid) {
        put(uuid.getMostSignificantBits(), 8);
        put(uuid.getLeastSignificantBits(), 8);
        return this;
    }

    public UUID method_10790() {
        return new UUID(take(8), take(8));
    }

    /** Longer strings than the maximum are refused, as the game does. */
    public class_2540 method_10788(String text, int maxLength) {
        // Throws IllegalArgumentException here, where the game throws an encoder exception.
        if (text.length() > maxLength) {
            throw new IllegalArgumentException("String too long (" + text.length() + " > " + maxLength + ")");
        }
        byte[] utf = text.getBytes(StandardCharsets.UTF_8);
        method_10804(utf.length);
        for (byte b : utf) {
            put(b, 1);
        }
        return this;
    }

    /**
     * The game throws a decoder exception and refuses a byte length over three times the maximum
     * before reading any bytes; this stub reads first and checks after.
     */
    public String method_10800(int maxLength) {
        byte[] utf = new byte[method_10816()];
        for (int i = 0; i < utf.length; i++) {
            utf[i] = (byte) take(1);
        }
        String text = new String(utf, StandardCharsets.UTF_8);
        if (text.length() > maxLength) {
            throw new IllegalArgumentException("String too long (" + text.length() + " > " + maxLength + ")");
        }
        return text;
    }

    public class_2540 method_52940(double value) {
        put(Double.doubleToLongBits(value), 8);
        return this;
    }

    public double readDouble() {
        return Double.longBitsToDouble(take(8));
    }

    public class_2540 method_52964(boolean value) {
        put(value ? 1 : 0, 1);
        return this;
    }

    public boolean readBoolean() {
        return take(1) != 0;
    }

    public class_2540 method_10817(Enum<?> value) {
        return method_10804(value.ordinal());
    }

    public <T extends Enum<T>> T method_10818(Class<T> type) {
        return type.getEnumConstants()[method_10816()];
    }
}
