// Stand-in for Minecraft's StreamCodec: of, and composite for the arities used.
package net.minecraft.network.codec;

import java.util.function.BiConsumer;
import java.util.function.BiFunction;
import java.util.function.Function;

import com.mojang.datafixers.util.Function4;
import com.mojang.datafixers.util.Function5;
import com.mojang.datafixers.util.Function6;

@SuppressWarnings({"unchecked", "rawtypes"})
public interface StreamCodec<B, V>
{
    V decode(B buf);

    void encode(B buf, V value);

    static <B, V> StreamCodec<B, V> of(BiConsumer<B, V> encoder, Function<B, V> decoder)
    {
        return new StreamCodec<>()
        {
            @Override
            public V decode(B buf)
            {
                return decoder.apply(buf);
            }

            @Override
            public void encode(B buf, V value)
            {
                encoder.accept(buf, value);
            }
        };
    }

    static <B, C, T1> StreamCodec<B, C> composite(StreamCodec<? super B, T1> c1, Function<C, T1> g1, Function<T1, C> factory)
    {
        return fields(new StreamCodec[] {c1}, new Function[] {g1}, v -> factory.apply((T1) v[0]));
    }

    static <B, C, T1, T2> StreamCodec<B, C> composite(StreamCodec<? super B, T1> c1, Function<C, T1> g1, StreamCodec<? super B, T2> c2, Function<C, T2> g2, BiFunction<T1, T2, C> factory)
    {
        return fields(new StreamCodec[] {c1, c2}, new Function[] {g1, g2}, v -> factory.apply((T1) v[0], (T2) v[1]));
    }

    static <B, C, T1, T2, T3, T4> StreamCodec<B, C> composite(StreamCodec<? super B, T1> c1, Function<C, T1> g1, StreamCodec<? super B, T2> c2, Function<C, T2> g2, StreamCodec<? super B, T3> c3, Function<C, T3> g3, StreamCodec<? super B, T4> c4, Function<C, T4> g4, Function4<T1, T2, T3, T4, C> factory)
    {
        return fields(new StreamCodec[] {c1, c2, c3, c4}, new Function[] {g1, g2, g3, g4}, v -> factory.apply((T1) v[0], (T2) v[1], (T3) v[2], (T4) v[3]));
    }

    static <B, C, T1, T2, T3, T4, T5> StreamCodec<B, C> composite(StreamCodec<? super B, T1> c1, Function<C, T1> g1, StreamCodec<? super B, T2> c2, Function<C, T2> g2, StreamCodec<? super B, T3> c3, Function<C, T3> g3, StreamCodec<? super B, T4> c4, Function<C, T4> g4, StreamCodec<? super B, T5> c5, Function<C, T5> g5, Function5<T1, T2, T3, T4, T5, C> factory)
    {
        return fields(new StreamCodec[] {c1, c2, c3, c4, c5}, new Function[] {g1, g2, g3, g4, g5}, v -> factory.apply((T1) v[0], (T2) v[1], (T3) v[2], (T4) v[3], (T5) v[4]));
    }

    static <B, C, T1, T2, T3, T4, T5, T6> StreamCodec<B, C> composite(StreamCodec<? super B, T1> c1, Function<C, T1> g1, StreamCodec<? super B, T2> c2, Function<C, T2> g2, StreamCodec<? super B, T3> c3, Function<C, T3> g3, StreamCodec<? super B, T4> c4, Function<C, T4> g4, StreamCodec<? super B, T5> c5, Function<C, T5> g5, StreamCodec<? super B, T6> c6, Function<C, T6> g6, Function6<T1, T2, T3, T4, T5, T6, C> factory)
    {
        return fields(new StreamCodec[] {c1, c2, c3, c4, c5, c6}, new Function[] {g1, g2, g3, g4, g5, g6}, v -> factory.apply((T1) v[0], (T2) v[1], (T3) v[2], (T4) v[3], (T5) v[4], (T6) v[5]));
    }

    // each field is written through its codec in order, and read back in the same order
    private static <B, C> StreamCodec<B, C> fields(StreamCodec[] codecs, Function[] getters, Function<Object[], C> factory)
    {
        return of((buf, value) -> {
            for (int i = 0; i < codecs.length; i++)
            {
                codecs[i].encode(buf, getters[i].apply(value));
            }
        }, buf -> {
            Object[] values = new Object[codecs.length];
            for (int i = 0; i < codecs.length; i++)
            {
                values[i] = codecs[i].decode(buf);
            }
            return factory.apply(values);
        });
    }
}
