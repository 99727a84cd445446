// Stand-in for TFC's IndirectHashCollection: recipe caches, rebuilt from the loaded recipes on request.
package net.dries007.tfc.util.collections;

import java.util.*;
import java.util.function.*;

import net.minecraft.world.item.crafting.*;

public final class IndirectHashCollection<K, R>
{
    private static final List<Consumer<Collection<? extends Recipe<?>>>> RECIPE_CACHES = new ArrayList<>();

    private final Map<K, List<R>> values = new HashMap<>();

    @SuppressWarnings("unchecked")
    public static <K, R extends Recipe<?>> IndirectHashCollection<K, R> createForRecipe(Function<R, Iterable<? extends K>> keyExtractor, Supplier<RecipeType<R>> recipeType)
    {
        IndirectHashCollection<K, R> cache = new IndirectHashCollection<>();
        RECIPE_CACHES.add(recipes -> {
            cache.values.clear();
            for (Recipe<?> recipe : recipes)
            {
                if (recipe.getType() == recipeType.get())
                {
                    keyExtractor.apply((R) recipe).forEach(key -> cache.values.computeIfAbsent(key, k -> new ArrayList<>()).add((R) recipe));
                }
            }
        });
        return cache;
    }

    public static void reloadAllCaches(Collection<? extends Recipe<?>> recipes)
    {
        RECIPE_CACHES.forEach(cache -> cache.accept(recipes));
    }

    public Collection<R> getAll(K key)
    {
        return values.getOrDefault(key, List.of());
    }
}
