// Stand-in for DataFixerUpper's DataResult.
package com.mojang.serialization;

import java.util.function.*;

/**
 * result() here returns the value or null, where DataFixerUpper's returns an Optional.
 */
public record DataResult<R>(R result, Supplier<String> error)
{
    public static <R> DataResult<R> success(R result)
    {
        return new DataResult<>(result, null);
    }

    public static <R> DataResult<R> error(Supplier<String> message)
    {
        return new DataResult<>(null, message);
    }

    @SuppressWarnings("unchecked")
    public <R2> DataResult<R2> flatMap(Function<? super R, ? extends DataResult<? extends R2>> function)
    {
        return error != null ? (DataResult<R2>) this : (DataResult<R2>) function.apply(result);
    }

    public <R2> DataResult<R2> map(Function<? super R, ? extends R2> function)
    {
        return flatMap(value -> success(function.apply(value)));
    }

    public R getOrThrow()
    {
        if (error != null)
        {
            throw new IllegalStateException(error.get());
        }
        return result;
    }
}
