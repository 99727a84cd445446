// Stand-in for DataFixerUpper's RecordCodecBuilder.
package com.mojang.serialization.codecs;

import java.util.function.*;

import com.mojang.datafixers.util.*;
import com.mojang.serialization.*;

public final class RecordCodecBuilder<O, F>
{
    private final MapCodec<F> codec;

    public RecordCodecBuilder(MapCodec<F> codec)
    {
        this.codec = codec;
    }

    public static <O> MapCodec<O> mapCodec(Function<Instance<O>, MapCodec<O>> builder)
    {
        return builder.apply(new Instance<>());
    }

    public record Product<O, C>(Function<C, Function<Object[], O>> constructor, RecordCodecBuilder<O, ?>... fields)
    {
        public MapCodec<O> apply(Instance<O> instance, C function)
        {
            Function<Object[], O> build = constructor.apply(function);
            return json -> {
                DataResult<Object[]> values = DataResult.success(new Object[fields.length]);
                for (int i = 0; i < fields.length; i++)
                {
                    int index = i;
                    values = values.flatMap(array -> fields[index].codec.decode(json).map(value -> {
                        array[index] = value;
                        return array;
                    }));
                }
                return values.map(build);
            };
        }
    }

    @SuppressWarnings("unchecked")
    public static final class Instance<O>
    {
        /**
         * Only groups of 1, 2, 4, 5 and 6 fields exist in this stub; DataFixerUpper's Instance
         * offers every size up to 16.
         */
        public <A> Product<O, Function<A, O>> group(RecordCodecBuilder<O, A> a)
        {
            return new Product<>(f -> v -> f.apply((A) v[0]), a);
        }

        public <A, B> Product<O, BiFunction<A, B, O>> group(RecordCodecBuilder<O, A> a, RecordCodecBuilder<O, B> b)
        {
            return new Product<>(f -> v -> f.apply((A) v[0], (B) v[1]), a, b);
        }

        public <A, B, C, D> Product<O, Function4<A, B, C, D, O>> group(RecordCodecBuilder<O, A> a, RecordCodecBuilder<O, B> b, RecordCodecBuilder<O, C> c, RecordCodecBuilder<O, D> d)
        {
            return new Product<>(f -> v -> f.apply((A) v[0], (B) v[1], (C) v[2], (D) v[3]), a, b, c, d);
        }

        public <A, B, C, D, E> Product<O, Function5<A, B, C, D, E, O>> group(RecordCodecBuilder<O, A> a, RecordCodecBuilder<O, B> b, RecordCodecBuilder<O, C> c, RecordCodecBuilder<O, D> d, RecordCodecBuilder<O, E> e)
        {
            return new Product<>(f -> v -> f.apply((A) v[0], (B) v[1], (C) v[2], (D) v[3], (E) v[4]), a, b, c, d, e);
        }

        public <A, B, C, D, E, G> Product<O, Function6<A, B, C, D, E, G, O>> group(RecordCodecBuilder<O, A> a, RecordCodecBuilder<O, B> b, RecordCodecBuilder<O, C> c, RecordCodecBuilder<O, D> d, RecordCodecBuilder<O, E> e, RecordCodecBuilder<O, G> g)
        {
            return new Product<>(f -> v -> f.apply((A) v[0], (B) v[1], (C) v[2], (D) v[3], (E) v[4], (G) v[5]), a, b, c, d, e, g);
        }
    }
}
