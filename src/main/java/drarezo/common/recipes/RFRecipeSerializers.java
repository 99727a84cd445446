/*
 * Holds the deferred register of recipe serializers under the mod id, with its one entry,
 * regrowth, pairing RegrowthRecipe's JSON codec with its network stream codec. ExampleHost.load
 * finds this entry by matching its id, drarezo:regrowth, against a recipe's "type".
 */
package drarezo.common.recipes;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

import drarezo.RegrowthMod;

public class RFRecipeSerializers
{
    public static final DeferredRegister<RecipeSerializer<?>> RECIPE_SERIALIZERS = DeferredRegister.create(Registries.RECIPE_SERIALIZER, RegrowthMod.MOD_ID);

    public static final DeferredHolder<RecipeSerializer<?>, RecipeSerializer<RegrowthRecipe>> REGROWTH = RECIPE_SERIALIZERS.register("regrowth",
        () -> new Serializer<>(RegrowthRecipe.CODEC, RegrowthRecipe.STREAM_CODEC));

    /**
     * A generic record serves as the serializer: its accessors codec and streamCodec fulfil
     * RecipeSerializer, so any recipe type with both codecs can reuse it.
     */
    public record Serializer<T extends Recipe<?>>(MapCodec<T> codec, StreamCodec<RegistryFriendlyByteBuf, T> streamCodec) implements RecipeSerializer<T> {}
}
