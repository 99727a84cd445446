// Stand-in for DataFixerUpper's Codec: decodes Gson JSON only, as nothing here encodes.
package com.mojang.serialization;

import java.util.*;
import java.util.function.*;

import com.google.gson.*;

public interface Codec<A>
{
    Codec<String> STRING = primitive("string", JsonPrimitive::isString, JsonPrimitive::getAsString);
    Codec<Integer> INT = primitive("number", JsonPrimitive::isNumber, JsonPrimitive::getAsInt);
    Codec<Double> DOUBLE = primitive("number", JsonPrimitive::isNumber, JsonPrimitive::getAsDouble);

    DataResult<A> decode(JsonElement input);

    /**
     * Ignores ops and reads Gson JSON only; DataFixerUpper's parse decodes any format its ops
     * describe.
     */
    default DataResult<A> parse(JsonOps ops, JsonElement input)
    {
        return decode(input);
    }

    /**
     * Drops from, so the result cannot encode, unlike DataFixerUpper's flatXmap.
     */
    default <S> Codec<S> flatXmap(Function<? super A, ? extends DataResult<? extends S>> to, Function<? super S, ? extends DataResult<? extends A>> from)
    {
        return json -> decode(json).flatMap(to);
    }

    default Codec<List<A>> listOf()
    {
        return json -> {
            if (!json.isJsonArray())
            {
                return DataResult.error(() -> "Not a list: " + json);
            }
            DataResult<List<A>> list = DataResult.success(new ArrayList<>());
            for (JsonElement element : json.getAsJsonArray())
            {
                list = list.flatMap(values -> decode(element).map(value -> {
                    values.add(value);
                    return values;
                }));
            }
            return list.map(List::copyOf);
        };
    }

    default MapCodec<A> fieldOf(String name)
    {
        return map -> map.has(name) ? decode(map.get(name)) : DataResult.error(() -> "No key " + name + " in " + map);
    }

    default MapCodec<A> optionalFieldOf(String name, A defaultValue)
    {
        return map -> map.has(name) ? decode(map.get(name)) : DataResult.success(defaultValue);
    }

    private static <T> Codec<T> primitive(String kind, Predicate<JsonPrimitive> test, Function<JsonPrimitive, T> value)
    {
        return json -> json.isJsonPrimitive() && test.test(json.getAsJsonPrimitive())
            ? DataResult.success(value.apply(json.getAsJsonPrimitive()))
            : DataResult.error(() -> "Not a " + kind + ": " + json);
    }
}
