// Stand-in for Minecraft's StreamCodec.
package net.minecraft.network.codec;

import java.util.function.*;

import com.mojang.datafixers.util.*;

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

    static <B, C, T1> StreamCodec<B, C> composite(StreamCodec<B, T1> c1, Function<C, T1> g1, Function<T1, C> factory)
    {
        return fields(v -> factory.apply((T1) v[0]), c1, g1);
    }

    static <B, C, T1, T2> StreamCodec<B, C> composite(StreamCodec<B, T1> c1, Function<C, T1> g1, StreamCodec<B, T2> c2, Function<C, T2> g2, BiFunction<T1, T2, C> factory)
    {
        return fields(v -> factory.apply((T1) v[0], (T2) v[1]), c1, g1, c2, g2);
    }

    static <B, C, T1, T2, T3, T4> StreamCodec<B, C> composite(StreamCodec<B, T1> c1, Function<C, T1> g1, StreamCodec<B, T2> c2, Function<C, T2> g2, StreamCodec<B, T3> c3, Function<C, T3> g3, StreamCodec<B, T4> c4, Function<C, T4> g4, Function4<T1, T2, T3, T4, C> factory)
    {
        return fields(v -> factory.apply((T1) v[0], (T2) v[1], (T3) v[2], (T4) v[3]), c1, g1, c2, g2, c3, g3, c4, g4);
    }

    static <B, C, T1, T2, T3, T4, T5> StreamCodec<B, C> composite(StreamCodec<B, T1> c1, Function<C, T1> g1, StreamCodec<B, T2> c2, Function<C, T2> g2, StreamCodec<B, T3> c3, Function<C, T3> g3, StreamCodec<B, T4> c4, Function<C, T4> g4, StreamCodec<B, T5> c5, Function<C, T5> g5, Function5<T1, T2, T3, T4, T5, C> factory)
    {
        return fields(v -> factory.apply((T1) v[0], (T2) v[1], (T3) v[2], (T4) v[3], (T5) v[4]), c1, g1, c2, g2, c3, g3, c4, g4, c5, g5);
    }

    static <B, C, T1, T2, T3, T4, T5, T6> StreamCodec<B, C> composite(StreamCodec<B, T1> c1, Function<C, T1> g1, StreamCodec<B, T2> c2, Function<C, T2> g2, StreamCodec<B, T3> c3, Function<C, T3> g3, StreamCodec<B, T4> c4, Function<C, T4> g4, StreamCodec<B, T5> c5, Function<C, T5> g5, StreamCodec<B, T6> c6, Function<C, T6> g6, Function6<T1, T2, T3, T4, T5, T6, C> factory)
    {
        return fields(v -> factory.apply((T1) v[0], (T2) v[1], (T3) v[2], (T4) v[3], (T5) v[4], (T6) v[5]), c1, g1, c2, g2, c3, g3, c4, g4, c5, g5, c6, g6);
    }

    // parts are each field's codec and getter; fields are written in order and read back in the same order
    private static <B, C> StreamCodec<B, C> fields(Function<Object[], C> factory, Object... parts)
    {
        return of((buf, value) -> {
            for (int i = 0; i < parts.length; i += 2)
            {
                ((StreamCodec) parts[i]).encode(buf, ((Function) parts[i + 1]).apply(value));
            }
        }, buf -> {
            Object[] values = new Object[parts.length / 2];
            for (int i = 0; i < values.length; i++)
            {
                values[i] = ((StreamCodec) parts[2 * i]).decode(buf);
            }
            return factory.apply(values);
        });
    }
}
