// Stand-in for the game's UUID helpers (class_4844): a UUID as an array of four ints.
package net.minecraft;

import java.util.UUID;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;

public final class class_4844 {
    /**
     * Decoding here accepts only a four-int array tag, while the game's codec reads any int
     * stream.
     */
    public static final Codec<UUID> field_25122 = Codec.of(uuid -> new class_2495(new int[]{
            (int) (uuid.getMostSignificantBits() >> 32), (int) uuid.getMostSignificantBits(),
            (int) (uuid.getLeastSignificantBits() >> 32), (int) uuid.getLeastSignificantBits()}),
            tag -> tag instanceof class_2495 array && array.values.length == 4
                    ? DataResult.success(new UUID((long) array.values[0] << 32 | array.values[1] & 0xFFFFFFFFL,
                            (long) array.values[2] << 32 | array.values[3] & 0xFFFFFFFFL))
                    : DataResult.error("Not a UUID: " + tag));

    private class_4844() {
    }
}
