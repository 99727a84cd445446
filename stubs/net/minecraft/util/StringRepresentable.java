// Stand-in for Minecraft's StringRepresentable: a serialized name, and a codec of enum values by
// that name.
package net.minecraft.util;

import java.util.Arrays;
import java.util.function.Supplier;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;

public interface StringRepresentable
{
    String getSerializedName();

    static <E extends Enum<E> & StringRepresentable> Codec<E> fromEnum(Supplier<E[]> values)
    {
        return Codec.STRING.flatXmap(
            name -> Arrays.stream(values.get())
                .filter(value -> value.getSerializedName().equals(name))
                .findFirst()
                .map(DataResult::success)
                .orElseGet(() -> DataResult.error(() -> "Unknown element name: " + name)),
            value -> DataResult.success(value.getSerializedName()));
    }
}
