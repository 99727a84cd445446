/*
 * Lets leaf blocks plant saplings nearby when the target spot meets limits on environment, forest,
 * climate, groundwater and season. Recipes are read from data through several MapCodecs that merge
 * into one flat object. Matching StreamCodecs send them over the network, with rocks, forest
 * types, sub types and months written as list indices or enum ordinals. At run time tryToSpread
 * finds the recipe for a leaf state through CACHE, rolls the chance, and picks a surface column at
 * a Gaussian offset. It places the sapling only if the block there can be replaced, the sapling
 * can survive, and canSpawnSapling passes every check in turn. Unset bounds default to extreme
 * values and empty lists accept anything, so a recipe only limits what it names.
 */
package drarezo.common.recipes;

import com.google.common.collect.ImmutableList;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.function.Function;
import java.util.function.Supplier;
import java.util.stream.Collectors;

import net.dries007.tfc.client.overworld.SolarCalculator;
import net.dries007.tfc.common.blocks.rock.Rock;
import net.dries007.tfc.common.blocks.soil.FarmlandBlock;
import net.dries007.tfc.common.recipes.INoopInputRecipe;
import net.dries007.tfc.common.recipes.ingredients.BlockIngredient;
import net.dries007.tfc.network.StreamCodecs;
import net.dries007.tfc.util.EnvironmentHelpers;
import net.dries007.tfc.util.calendar.Calendars;
import net.dries007.tfc.util.calendar.Month;
import net.dries007.tfc.util.climate.Climate;
import net.dries007.tfc.util.collections.IndirectHashCollection;
import net.dries007.tfc.util.registry.RegistryRock;
import net.dries007.tfc.world.Codecs;
import net.dries007.tfc.world.chunkdata.ChunkData;
import net.dries007.tfc.world.chunkdata.ForestType;
import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.Vec3i;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LightLayer;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;

import org.jetbrains.annotations.Nullable;

import tfcregistryapi.util.RockRegistryHelper;

import drarezo.config.Config;
import drarezo.mixin.ForestTypeAccessor;

public class RegrowthRecipe implements INoopInputRecipe
{
    /**
     * Indexes recipes by each block their leaves ingredient lists, so getRecipe only tests recipes
     * that could match a given block instead of scanning them all.
     */
    public static final IndirectHashCollection<Block, RegrowthRecipe> CACHE = IndirectHashCollection.createForRecipe(recipe -> recipe.getBlockIngredient().blocks(), RFRecipeTypes.REGROWTH);

    /**
     * Built once at class load. ROCK_LIST_STREAM sends positions in this list, so a rock decodes
     * to the same entry only when server and client build the list in the same order.
     */
    public static final List<RegistryRock> ALL_ROCKS = List.copyOf(RockRegistryHelper.getAllRockValues());
    /**
     * Keys are lower-cased serialized names so ROCK_CODEC can look rocks up in any letter case.
     * Two rocks whose names match after lower-casing make toUnmodifiableMap throw during class
     * initialization.
     */
    public static final Map<String, RegistryRock> ROCK_BY_NAME = ALL_ROCKS.stream()
        .collect(Collectors.toUnmodifiableMap(
            r -> r.getSerializedName().toLowerCase(Locale.ROOT),
            Function.identity()
        ));

    /**
     * Decoding lower-cases the text before the lookup, and encoding always writes the lower-case
     * name, so an upper-case name in a data file comes back lower case after a round trip. A name
     * missing from ROCK_BY_NAME gives an error result, not null.
     */
    public static final Codec<RegistryRock> ROCK_CODEC = Codec.STRING.flatXmap(
            str -> Optional.ofNullable(ROCK_BY_NAME.get(str.toLowerCase(Locale.ROOT)))
                    .map(DataResult::success)
                    .orElseGet(() -> DataResult.error(() -> "Unknown rock: " + str)),
            rock -> DataResult.success(rock.getSerializedName().toLowerCase(Locale.ROOT))
    );

    // rocks are sent as their index in ALL_ROCKS
    public static final StreamCodec<RegistryFriendlyByteBuf, List<RegistryRock>> ROCK_LIST_STREAM = StreamCodec.of(
            (buf, list) -> {
                // The wire format is a VarInt count, then one VarInt index into ALL_ROCKS per
                // rock; for example, a list of the rocks at positions 3 and 0 is written as 2, 3,
                // 0.
                buf.writeVarInt(list.size());
                for (RegistryRock rock : list)
                {
                    int index = RegrowthRecipe.ALL_ROCKS.indexOf(rock);
                    buf.writeVarInt(index);
                }
            },
            buf -> {
                int size = buf.readVarInt();
                ImmutableList.Builder<RegistryRock> builder = ImmutableList.builderWithExpectedSize(size);
                for (int i = 0; i < size; i++)
                {
                    // Each index is mapped straight back through ALL_ROCKS, so the decoded rock
                    // depends on both sides holding the same list order.
                    int index = buf.readVarInt();
                    builder.add(RegrowthRecipe.ALL_ROCKS.get(index));
                }
                return builder.build();
            }
    );

    /**
     * Data files may write sub types in any case. Decoding upper-cases the text to match the enum
     * constant names and turns valueOf's IllegalArgumentException for an unknown name into an
     * error result. Encoding writes the lower-case constant name.
     */
    public static final Codec<ForestType.ForestSubType> FOREST_SUBTYPE_CODEC = Codec.STRING.flatXmap(
            s -> {
                try
                {
                    return DataResult.success(ForestType.ForestSubType.valueOf(s.toUpperCase(Locale.ROOT)));
                }
                catch (IllegalArgumentException ex)
                {
                    return DataResult.error(() -> "Unknown ForestSubType: " + s);
                }
            },
            e -> DataResult.success(e.name().toLowerCase(Locale.ROOT))
    );

    /**
     * Sends a single sub type as its enum ordinal in one byte.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, ForestType.ForestSubType> FOREST_SUBTYPE_STREAM =
    new StreamCodec<>()
    {
        @Override
        public ForestType.ForestSubType decode(RegistryFriendlyByteBuf buf)
        {
            // unknown ordinals fall back to the first sub type
            int ord = buf.readByte() & 0xFF;
            // The mask above keeps ord in 0..255, never negative, so only the upper bound needs
            // checking; for example, ord 200 with fewer constants becomes index 0.
            ForestType.ForestSubType[] values = ForestType.ForestSubType.values();
            return values[ord < values.length ? ord : 0];
        }

        @Override
        public void encode(RegistryFriendlyByteBuf buf, ForestType.ForestSubType value)
        {
            buf.writeByte(value.ordinal());
        }
    };

    /**
     * A VarInt count comes first, then one byte per ordinal in list order. Decoding maps each byte
     * through values(), so both sides must declare the enum constants in the same order.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, List<ForestType.ForestSubType>> FOREST_SUBTYPE_LIST_STREAM =
    new StreamCodec<>()
    {
        @Override
        public List<ForestType.ForestSubType> decode(RegistryFriendlyByteBuf buf)
        {
            int size = buf.readVarInt();
            List<ForestType.ForestSubType> list = new ArrayList<>(size);
            for (int i = 0; i < size; i++)
            {
                int ord = buf.readByte();
                list.add(ForestType.ForestSubType.values()[ord]);
            }
            return list;
        }

        @Override
        public void encode(RegistryFriendlyByteBuf buf, List<ForestType.ForestSubType> value)
        {
            buf.writeVarInt(value.size());
            for (ForestType.ForestSubType subType : value)
            {
                buf.writeByte(subType.ordinal());
            }
        }
    };

    /**
     * Uses the same layout as the sub type list: a VarInt size, then each forest type's ordinal as
     * one byte, in list order.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, List<ForestType>> FOREST_TYPE_LIST_STREAM =
    new StreamCodec<>()
    {
        @Override
        public List<ForestType> decode(RegistryFriendlyByteBuf buf)
        {
            int size = buf.readVarInt();
            List<ForestType> list = new ArrayList<>(size);
            for (int i = 0; i < size; i++)
            {
                int ord = buf.readByte();
                list.add(ForestType.values()[ord]);
            }
            return list;
        }

        @Override
        public void encode(RegistryFriendlyByteBuf buf, List<ForestType> value)
        {
            buf.writeVarInt(value.size());
            for (var forestType : value)
            {
                buf.writeByte(forestType.ordinal());
            }
        }
    };

    /**
     * Months use the same count-then-ordinal-byte layout, so a list of three months costs one
     * VarInt plus three bytes.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, List<Month>> MONTH_LIST_STREAM =
    new StreamCodec<>()
    {
        @Override
        public List<Month> decode(RegistryFriendlyByteBuf buf)
        {
            int size = buf.readVarInt();
            List<Month> list = new ArrayList<>(size);
            for (int i = 0; i < size; i++)
            {
                int ord = buf.readByte();
                list.add(Month.values()[ord]);
            }
            return list;
        }

        @Override
        public void encode(RegistryFriendlyByteBuf buf, List<Month> value)
        {
            buf.writeVarInt(value.size());
            for (Month m : value)
            {
                buf.writeByte(m.ordinal());
            }
        }
    };

    /**
     * Holds the leaves ingredient that selects the recipe and the sapling state to place. chance
     * and spread_distance default to 3000 and 18 when left out; tryToSpread turns chance into
     * roughly a one-in-N roll.
     */
    public static final MapCodec<BaseData> BASE_CODEC = RecordCodecBuilder.mapCodec(instance -> instance.group(
            BlockIngredient.CODEC.fieldOf("leaves").forGetter(BaseData::leaves),
            Codecs.BLOCK_STATE.fieldOf("sapling").forGetter(BaseData::sapling),
            Codec.DOUBLE.optionalFieldOf("chance", 3000D).forGetter(BaseData::chance),
            Codec.DOUBLE.optionalFieldOf("spread_distance", 18D).forGetter(BaseData::spreadDistance)
        ).apply(instance, BaseData::new));

    /**
     * Limits left out default to the extreme int values, so a missing min_y or max_light never
     * rejects a position. A missing rocks list is empty, which checkEnvironment treats as any
     * rock.
     */
    public static final MapCodec<EnvironmentData> ENVIRONMENT_CODEC = RecordCodecBuilder.mapCodec(instance -> instance.group(
            ROCK_CODEC.listOf().optionalFieldOf("rocks", List.of()).forGetter(EnvironmentData::rocks),
            Codec.INT.optionalFieldOf("min_y", Integer.MIN_VALUE).forGetter(EnvironmentData::minY),
            Codec.INT.optionalFieldOf("max_y", Integer.MAX_VALUE).forGetter(EnvironmentData::maxY),
            Codec.INT.optionalFieldOf("min_light", Integer.MIN_VALUE).forGetter(EnvironmentData::minLight),
            Codec.INT.optionalFieldOf("max_light", Integer.MAX_VALUE).forGetter(EnvironmentData::maxLight)
        ).apply(instance, EnvironmentData::new));

    /**
     * Infinite defaults make each missing temperature bound pass every finite reading, because
     * inRange compares inclusively against them.
     */
    public static final MapCodec<TemperatureData> TEMPERATURE_CODEC = RecordCodecBuilder.mapCodec(instance -> instance.group(
            Codec.DOUBLE.optionalFieldOf("min_temperature", Double.NEGATIVE_INFINITY).forGetter(TemperatureData::minTemp),
            Codec.DOUBLE.optionalFieldOf("max_temperature", Double.POSITIVE_INFINITY).forGetter(TemperatureData::maxTemp),
            Codec.DOUBLE.optionalFieldOf("min_average_temperature", Double.NEGATIVE_INFINITY).forGetter(TemperatureData::minAverageTemp),
            Codec.DOUBLE.optionalFieldOf("max_average_temperature", Double.POSITIVE_INFINITY).forGetter(TemperatureData::maxAverageTemp)
        ).apply(instance, TemperatureData::new));

    /**
     * Uses the same infinite-default scheme for the six rainfall bounds that checkClimate reads:
     * instant, average and variance, each with a min and a max.
     */
    public static final MapCodec<RainfallData> RAINFALL_CODEC = RecordCodecBuilder.mapCodec(instance -> instance.group(
            Codec.DOUBLE.optionalFieldOf("min_rainfall", Double.NEGATIVE_INFINITY).forGetter(RainfallData::minRainfall),
            Codec.DOUBLE.optionalFieldOf("max_rainfall", Double.POSITIVE_INFINITY).forGetter(RainfallData::maxRainfall),
            Codec.DOUBLE.optionalFieldOf("min_average_rainfall", Double.NEGATIVE_INFINITY).forGetter(RainfallData::minAverageRainfall),
            Codec.DOUBLE.optionalFieldOf("max_average_rainfall", Double.POSITIVE_INFINITY).forGetter(RainfallData::maxAverageRainfall),
            Codec.DOUBLE.optionalFieldOf("min_rainfall_variance", Double.NEGATIVE_INFINITY).forGetter(RainfallData::minRainfallVariance),
            Codec.DOUBLE.optionalFieldOf("max_rainfall_variance", Double.POSITIVE_INFINITY).forGetter(RainfallData::maxRainfallVariance)
        ).apply(instance, RainfallData::new));

    /**
     * Groundwater bounds are checked against the chunk's average groundwater, and hydration bounds
     * against the hydration of the block under the target. All four default to infinities.
     */
    public static final MapCodec<GroundwaterData> GROUNDWATER_CODEC = RecordCodecBuilder.mapCodec(instance -> instance.group(
            Codec.DOUBLE.optionalFieldOf("min_groundwater", Double.NEGATIVE_INFINITY).forGetter(GroundwaterData::minGroundwater),
            Codec.DOUBLE.optionalFieldOf("max_groundwater", Double.POSITIVE_INFINITY).forGetter(GroundwaterData::maxGroundwater),
            Codec.DOUBLE.optionalFieldOf("min_hydration", Double.NEGATIVE_INFINITY).forGetter(GroundwaterData::minHydration),
            Codec.DOUBLE.optionalFieldOf("max_hydration", Double.POSITIVE_INFINITY).forGetter(GroundwaterData::maxHydration)
        ).apply(instance, GroundwaterData::new));

    /**
     * Both lists default to empty, and checkForest treats an empty list as no limit.
     */
    public static final MapCodec<ForestData> FOREST_CODEC = RecordCodecBuilder.mapCodec(instance -> instance.group(
            ForestType.CODEC.listOf().optionalFieldOf("forest_types", List.of()).forGetter(ForestData::forestTypes),
            FOREST_SUBTYPE_CODEC.listOf().optionalFieldOf("forest_sub_types", List.of()).forGetter(ForestData::forestSubTypes)
        ).apply(instance, ForestData::new));

    /**
     * months defaults to empty, which checkSeason treats as every month.
     */
    public static final MapCodec<SeasonData> SEASON_CODEC = RecordCodecBuilder.mapCodec(instance -> instance.group(
            Month.CODEC.listOf().optionalFieldOf("months", List.of()).forGetter(SeasonData::months)
        ).apply(instance, SeasonData::new));

    /**
     * Network form of BaseData. The field order here is the wire order, so it must stay the same
     * on both sides.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, BaseData> BASE_STREAM = StreamCodec.composite(
            BlockIngredient.STREAM_CODEC, i -> i.leaves,
            StreamCodecs.BLOCK_STATE, i -> i.sapling,
            ByteBufCodecs.DOUBLE, i -> i.chance,
            ByteBufCodecs.DOUBLE, i -> i.spreadDistance,
            BaseData::new
        );

    /**
     * Y and light limits are sent as fixed four-byte ints, so the extreme defaults arrive
     * unchanged.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, EnvironmentData> ENVIRONMENT_STREAM = StreamCodec.composite(
            ROCK_LIST_STREAM, i -> i.rocks,
            ByteBufCodecs.INT, i -> i.minY,
            ByteBufCodecs.INT, i -> i.maxY,
            ByteBufCodecs.INT, i -> i.minLight,
            ByteBufCodecs.INT, i -> i.maxLight,
            EnvironmentData::new
        );

    public static final StreamCodec<RegistryFriendlyByteBuf, TemperatureData> TEMPERATURE_STREAM = StreamCodec.composite(
            ByteBufCodecs.DOUBLE, i -> i.minTemp,
            ByteBufCodecs.DOUBLE, i -> i.maxTemp,
            ByteBufCodecs.DOUBLE, i -> i.minAverageTemp,
            ByteBufCodecs.DOUBLE, i -> i.maxAverageTemp,
            TemperatureData::new
        );

    public static final StreamCodec<RegistryFriendlyByteBuf, RainfallData> RAINFALL_STREAM = StreamCodec.composite(
            ByteBufCodecs.DOUBLE, i -> i.minRainfall,
            ByteBufCodecs.DOUBLE, i -> i.maxRainfall,
            ByteBufCodecs.DOUBLE, i -> i.minAverageRainfall,
            ByteBufCodecs.DOUBLE, i -> i.maxAverageRainfall,
            ByteBufCodecs.DOUBLE, i -> i.minRainfallVariance,
            ByteBufCodecs.DOUBLE, i -> i.maxRainfallVariance,
            RainfallData::new
        );

    public static final StreamCodec<RegistryFriendlyByteBuf, GroundwaterData> GROUNDWATER_STREAM = StreamCodec.composite(
            ByteBufCodecs.DOUBLE, i -> i.minGroundwater,
            ByteBufCodecs.DOUBLE, i -> i.maxGroundwater,
            ByteBufCodecs.DOUBLE, i -> i.minHydration,
            ByteBufCodecs.DOUBLE, i -> i.maxHydration,
            GroundwaterData::new
        );

    public static final StreamCodec<RegistryFriendlyByteBuf, ForestData> FOREST_STREAM = StreamCodec.composite(
            FOREST_TYPE_LIST_STREAM, i -> i.forestTypes,
            FOREST_SUBTYPE_LIST_STREAM, i -> i.forestSubTypes,
            ForestData::new
        );

    public static final StreamCodec<RegistryFriendlyByteBuf, SeasonData> SEASON_STREAM = StreamCodec.composite(
            MONTH_LIST_STREAM, i -> i.months,
            SeasonData::new
        );

    /**
     * Merges the temperature and rainfall field groups into one MapCodec, so their keys sit side
     * by side in the same object rather than under a nested key.
     */
    public static final MapCodec<ClimateData> CLIMATE_CODEC = RecordCodecBuilder.mapCodec(i -> i.group(
            TEMPERATURE_CODEC.forGetter(r -> r.temperature),
            RAINFALL_CODEC.forGetter(r -> r.rainfall)
    ).apply(i, ClimateData::new));

    public static final StreamCodec<RegistryFriendlyByteBuf, ClimateData> CLIMATE_STREAM = StreamCodec.composite(
            TEMPERATURE_STREAM, ClimateData::temperature,
            RAINFALL_STREAM, ClimateData::rainfall,
            ClimateData::new
    );

    /**
     * All six groups share one flat JSON object, so every field name across them must be distinct;
     * a recipe file lists leaves, sapling, min_y and months together at the top level.
     */
    public static final MapCodec<RegrowthRecipe> CODEC = RecordCodecBuilder.mapCodec(i -> i.group(
        BASE_CODEC.forGetter(r -> r.base),
        ENVIRONMENT_CODEC.forGetter(r -> r.environment),
        CLIMATE_CODEC.forGetter(r -> r.climate),
        GROUNDWATER_CODEC.forGetter(r -> r.groundwater),
        FOREST_CODEC.forGetter(r -> r.forest),
        SEASON_CODEC.forGetter(r -> r.season)
    ).apply(i, RegrowthRecipe::new));

    /**
     * Streams the groups in the same fixed order as the constructor arguments; changing either
     * order breaks decoding of recipes sent between sides.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, RegrowthRecipe> STREAM_CODEC = StreamCodec.composite(
        BASE_STREAM, r -> r.base,
        ENVIRONMENT_STREAM, r -> r.environment,
        CLIMATE_STREAM, r -> r.climate,
        GROUNDWATER_STREAM, r -> r.groundwater,
        FOREST_STREAM, r -> r.forest,
        SEASON_STREAM, r -> r.season,
        RegrowthRecipe::new
    );

    public record BaseData(
        BlockIngredient leaves, BlockState sapling,
        double chance, double spreadDistance) {}

    public record EnvironmentData(
        List<RegistryRock> rocks,
        int minY, int maxY,
        int minLight, int maxLight) {}

    public record TemperatureData(double minTemp, double maxTemp, double minAverageTemp, double maxAverageTemp) {}

    public record RainfallData(double minRainfall, double maxRainfall, double minAverageRainfall, double maxAverageRainfall, double minRainfallVariance, double maxRainfallVariance) {}

    public record GroundwaterData(double minGroundwater, double maxGroundwater, double minHydration, double maxHydration) {}

    public record ForestData(List<ForestType> forestTypes, List<ForestType.ForestSubType> forestSubTypes) {}

    public record SeasonData(List<Month> months) {}

    public record ClimateData(TemperatureData temperature, RainfallData rainfall) {}

    /**
     * The six groups are final and set once in the constructor; the check methods read them only
     * through the getters below.
     */
    protected final BaseData base;
    protected final EnvironmentData environment;
    protected final ClimateData climate;
    protected final GroundwaterData groundwater;
    protected final ForestData forest;
    protected final SeasonData season;

    public RegrowthRecipe(BaseData base, EnvironmentData env, ClimateData climate, GroundwaterData groundwater, ForestData forest, SeasonData season)
    {
        this.base = base;
        this.environment = env;
        this.climate = climate;
        this.groundwater = groundwater;
        this.forest = forest;
        this.season = season;
    }

    public BaseData getBaseData()
    {
        return base;
    }

    public EnvironmentData getEnvironmentData()
    {
        return environment;
    }

    public ClimateData getClimateData()
    {
        return climate;
    }

    /**
     * Temperature and rainfall are stored together in ClimateData; this getter and the next unwrap
     * it for checkClimate.
     */
    public TemperatureData getTemperatureData()
    {
        return getClimateData().temperature();
    }

    public RainfallData getRainfallData()
    {
        return getClimateData().rainfall();
    }

    public GroundwaterData getGroundwaterData()
    {
        return groundwater;
    }

    public ForestData getForestData()
    {
        return forest;
    }

    public SeasonData getSeasonData()
    {
        return season;
    }

    /**
     * The leaves ingredient is the recipe's input: both the CACHE keys and matches go through it.
     */
    public BlockIngredient getBlockIngredient()
    {
        return base.leaves();
    }

    public BlockState getSapling()
    {
        return base.sapling();
    }

    /**
     * Returns the first recipe from CACHE, in its order, for the state's block that accepts the
     * full state, or null when none does. Callers must handle null, as tryToSpread does.
     */
    @Nullable
    public static RegrowthRecipe getRecipe(BlockState state)
    {
        for (RegrowthRecipe recipe : CACHE.getAll(state.getBlock()))
        {
            if (recipe.matches(state))
            {
                return recipe;
            }
        }
        return null;
    }

    /**
     * CACHE only narrows the candidates by block; this is the final test of a candidate against
     * the state.
     */
    public boolean matches(BlockState state)
    {
        return getBlockIngredient().test(state);
    }

    /**
     * ChunkData is fetched once for pos and shared by the checks. They run in the order
     * environment, forest, climate, groundwater, season and stop at the first failure, so later
     * readings are never taken for a rejected spot.
     */
    public boolean canSpawnSapling(Level level, BlockPos pos, BlockState state)
    {
        ChunkData data = ChunkData.get(level, pos);
        if (!checkEnvironment(level, data, pos)) return false;
        else if (!checkForest(data)) return false;
        else if (!checkClimate(level, data, pos)) return false;
        else if (!checkGroundwater(level, data, pos)) return false;
        else return checkSeason(level, data, pos);
    }

    public boolean checkEnvironment(Level level, ChunkData data, BlockPos pos)
    {
        // get the data
        int y = pos.getY();
        // Reads sky light alone, so block light sources don't count toward min_light or max_light;
        // an open spot with sky light 15 fails a max_light of 10.
        int lightLevel = level.getBrightness(LightLayer.SKY, pos);
        EnvironmentData env = getEnvironmentData();
        // Each listed rock is turned into its raw block, and rocks with no raw block supplier are
        // dropped. The match is against the raw block of the rock that ChunkData records at pos,
        // not the block actually standing there. An empty list skips the test.
        boolean correctRock = env.rocks().isEmpty() ||
                env.rocks().stream()
                    .map(rock -> { Supplier<? extends Block> supplier = rock.getBlock(Rock.BlockType.RAW); return supplier != null ? supplier.get() : null; })
                    .filter(Objects::nonNull)
                    .anyMatch(block -> block.equals(data.getRockData().getRock(pos).raw()));

        // check
        return
            inRange(y, env.minY(), env.maxY()) &&
            inRange(lightLevel, env.minLight(), env.maxLight()) &&
            correctRock;
    }

    public boolean checkForest(ChunkData data)
    {
        // get the data
        ForestData forestData = getForestData();
        ForestType forestType = data.getForestType();
        // Forest type and sub type are tested separately, so a recipe that lists only sub types
        // accepts any forest type whose sub type is listed.
        boolean correctForestType = forestData.forestTypes().isEmpty() ||
        forestData.forestTypes().contains(forestType);
        // The sub type is read through the ForestTypeAccessor mixin. The cast goes through Object
        // because, at compile time, ForestType is not known to implement that interface.
        boolean correctForestSubType = forestData.forestSubTypes().isEmpty() ||
        forestData.forestSubTypes().contains(((ForestTypeAccessor)(Object)forestType).getSubType());

        // check
        return correctForestType && correctForestSubType;
    }

    public boolean checkClimate(Level level, ChunkData data, BlockPos pos)
    {
        // get the data
        TemperatureData temperatureData = getTemperatureData();
        RainfallData rainfallData = getRainfallData();
        // Every reading is taken at the target position as a float and widened to double when
        // passed to inRange.
        float temperature = Climate.getInstantTemperature(level, pos);
        float temperatureAvg = Climate.getAverageTemperature(level, pos);
        // The instant rainfall value comes from FarmlandBlock's rain hydration helper, the same
        // source getHydration starts from; the average comes from Climate.
        float rainfall = FarmlandBlock.getInstantRainHydration(level, pos);
        float rainfallAvg = Climate.getAverageRainfall(level, pos);
        // Rain variance comes from the chunk data at pos, not from Climate.
        float rainfallVariance = data.getRainVariance(pos);

        // check
        return
            inRange(temperature, temperatureData.minTemp(), temperatureData.maxTemp()) &&
            inRange(temperatureAvg, temperatureData.minAverageTemp(), temperatureData.maxAverageTemp()) &&
            inRange(rainfall, rainfallData.minRainfall(), rainfallData.maxRainfall()) &&
            inRange(rainfallAvg, rainfallData.minAverageRainfall(), rainfallData.maxAverageRainfall()) &&
            inRange(rainfallVariance, rainfallData.minRainfallVariance(), rainfallData.maxRainfallVariance());
    }

    public boolean checkGroundwater(Level level, ChunkData data, BlockPos pos)
    {
        // get the data
        GroundwaterData groundwaterData = getGroundwaterData();
        float groundwater = data.getAverageGroundwater(pos);
        // Hydration is measured one block lower, on the block the sapling would stand on, while
        // groundwater is the chunk average at pos itself.
        float hydration = getHydration(level, pos.below());

        // check
        return
            inRange(groundwater, groundwaterData.minGroundwater(), groundwaterData.maxGroundwater()) &&
            inRange(hydration, groundwaterData.minHydration(), groundwaterData.maxHydration());
    }

    /**
     * The month comes from the calendar for pos's hemisphere, so two positions in opposite
     * hemispheres on the same day can give different months.
     */
    public boolean checkSeason(Level level, ChunkData data, BlockPos pos)
    {
        // get the data
        SeasonData seasonData = getSeasonData();
        // An empty months list accepts every month, as the empty rock and forest lists do.
        Month month = Calendars.get(level).getHemispheralCalendarMonthOfYear(SolarCalculator.getInNorthernHemisphere(pos, level));

        // check
        return
            seasonData.months().isEmpty() || seasonData.months().contains(month);
    }

    /**
     * Turns the instant rain hydration at pos into FarmlandBlock's integer hydration value;
     * checkGroundwater passes the block below the target.
     */
    public int getHydration(Level level, BlockPos pos)
    {
        return FarmlandBlock.getInstantHydrationFromRainHydration(level, pos, FarmlandBlock.getInstantRainHydration(level, pos));
    }

    /**
     * Inclusive at both ends, so value 5 passes min 5 and max 5. A NaN value fails both
     * comparisons and counts as out of range, while infinite bounds accept every other value.
     */
    public boolean inRange(double value, double min, double max)
    {
        return value >= min && value <= max;
    }

    @Override
    public RecipeSerializer<?> getSerializer()
    {
        // The serializer and type come from registered holders and are looked up on each call.
        return RFRecipeSerializers.REGROWTH.get();
    }

    @Override
    public RecipeType<?> getType()
    {
        return RFRecipeTypes.REGROWTH.get();
    }

    @Override
    public ItemStack getResultItem(HolderLookup.Provider registries)
    {
        // No item is crafted; the recipe's output is the sapling block that tryToSpread places.
        return ItemStack.EMPTY;
    }

    /**
     * Makes one spread attempt from leaves at pos: it finds the recipe, rolls the chance, picks a
     * target column and places the sapling if every check passes. It does nothing on a non-server
     * level or when no recipe matches.
     */
    public static void tryToSpread(BlockState state, Level level, BlockPos pos, RandomSource random)
    {
        RegrowthRecipe recipe = RegrowthRecipe.getRecipe(state);
        if (recipe != null && level instanceof ServerLevel)
        {
            BaseData baseData = recipe.getBaseData();
            // The global config factor scales every recipe's chance; a factor of 0.5 with chance
            // 3000 gives 1500.
            double chance = Config.COMMON.globalSpreadFactor.get() * baseData.chance();
            // The roll succeeds when nextInt(N) returns 0, where N is the chance rounded up and at
            // least 1. Chance 3000 gives about one success in 3000 calls, and any positive chance
            // up to 1 always succeeds. A zero or negative chance short-circuits to success without
            // drawing.
            if (chance <= 0 || random.nextInt((int)Math.max(Math.ceil(chance), 1)) == 0)
            {
                // leaves further below the surface spread further
                int distanceToSurface = pos.getY() - level.getHeight(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, pos.getX(), pos.getZ());
                // distanceToSurface is the leaves' Y minus the surface height, and squaring it
                // makes the sign irrelevant. With base spread 18 and leaves 6 blocks from the
                // surface: 36 / 21 ≈ 1.71, plus 18 gives about 19.7.
                double spreadDistance = (Math.pow(distanceToSurface, 2) / (baseData.spreadDistance() + 3)) + baseData.spreadDistance();
                // Each horizontal offset is a standard Gaussian scaled by spreadDistance, which so
                // acts as the standard deviation; with 19.7, about two thirds of offsets on each
                // axis land within roughly 20 blocks. Rounding gives whole block coordinates.
                int x = (int)Math.round(pos.getX() + (random.nextGaussian() * spreadDistance));
                int z = (int)Math.round(pos.getZ() + (random.nextGaussian() * spreadDistance));
                // The target Y is the heightmap top of the chosen column, the first position above
                // the highest motion-blocking block that isn't leaves, so saplings go on the
                // ground beneath any canopy.
                int y = level.getHeight(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, x, z);
                // The squared distance from the leaves, including the height difference, must
                // reach half the base spread distance; with 18 that threshold is 9, so targets
                // under 3 blocks away are skipped.
                if (pos.distSqr(new Vec3i(x, y, z)) >= baseData.spreadDistance() / 2)
                {
                    BlockPos placementPos = new BlockPos(x, y, z);
                    BlockState placementState = level.getBlockState(placementPos);
                    BlockState sapling = recipe.getSapling();
                    // Because && short-circuits, canSpawnSapling only runs once the spot can be
                    // replaced and the sapling can survive there. The recipe conditions are
                    // checked at the target position, not at the leaves.
                    if (EnvironmentHelpers.isWorldgenReplaceable(placementState) && sapling.canSurvive(level, placementPos) && recipe.canSpawnSapling(level, placementPos, state))
                    {
                        level.setBlockAndUpdate(placementPos, sapling);
                    }
                }
            }
        }
    }
}
