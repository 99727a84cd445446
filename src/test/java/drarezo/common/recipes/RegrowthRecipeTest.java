package drarezo.common.recipes;

import java.util.List;
import java.util.Locale;

import com.google.gson.JsonParser;
import io.netty.buffer.Unpooled;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import net.dries007.tfc.common.blocks.rock.Rock;
import net.dries007.tfc.common.recipes.ingredients.BlockIngredient;
import net.dries007.tfc.util.calendar.Month;
import net.dries007.tfc.util.collections.IndirectHashCollection;
import net.dries007.tfc.world.chunkdata.ForestType;
import net.minecraft.core.BlockPos;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.config.ModConfig;

import drarezo.common.recipes.RegrowthRecipe.*;
import drarezo.config.Config;
import host.ExampleHost;

import static host.ExampleHost.*;
import static org.junit.jupiter.api.Assertions.*;

class RegrowthRecipeTest
{
    private static final String FULL = ", 'chance': 50, 'spread_distance': 10, 'rocks': ['granite'], 'min_y': 60, 'max_y': 70, 'min_light': 5, 'max_light': 15,"
        + " 'min_temperature': 1, 'max_temperature': 2, 'min_average_temperature': 3, 'max_average_temperature': 4, 'min_rainfall': 5, 'max_rainfall': 6,"
        + " 'min_average_rainfall': 7, 'max_average_rainfall': 8, 'min_rainfall_variance': 9, 'max_rainfall_variance': 10, 'min_groundwater': 11,"
        + " 'max_groundwater': 12, 'min_hydration': 13, 'max_hydration': 14, 'forest_types': ['normal'], 'forest_sub_types': ['primary'], 'months': ['june']";
    private static final double INF = Double.POSITIVE_INFINITY;

    private static ModContainer container;

    @BeforeAll
    static void startMod()
    {
        container = ExampleHost.start();
    }

    // a recipe file of oak leaves and sapling with the given fields, loaded as the host loads it
    private static RegrowthRecipe recipe(String fields)
    {
        return (RegrowthRecipe) load(JsonParser.parseString("{'type': 'drarezo:regrowth', 'leaves': 'tfc:wood/leaves/oak', 'sapling': 'tfc:wood/sapling/oak'" + fields + "}").getAsJsonObject());
    }

    private static List<Object> data(RegrowthRecipe recipe)
    {
        return List.of(recipe.getBaseData(), recipe.getEnvironmentData(), recipe.getClimateData(), recipe.getGroundwaterData(), recipe.getForestData(), recipe.getSeasonData());
    }

    @Test
    void startRegistersTheRecipeTypeSerializerAndConfig()
    {
        RegrowthRecipe recipe = recipe("");
        assertSame(RFRecipeTypes.REGROWTH.get(), recipe.getType());
        assertSame(RegrowthRecipe.CODEC, recipe.getSerializer().codec());
        assertSame(Config.COMMON_SPEC, container.getConfig(ModConfig.Type.COMMON));
    }

    @Test
    void recipeJsonDecodesToItsValuesOrDefaults()
    {
        BaseData base = new BaseData(new BlockIngredient(List.of(OAK_LEAVES)), OAK_SAPLING.defaultBlockState(), 50, 10);
        assertEquals(List.of(base, new EnvironmentData(List.of(Rock.GRANITE), 60, 70, 5, 15),
            new ClimateData(new TemperatureData(1, 2, 3, 4), new RainfallData(5, 6, 7, 8, 9, 10)), new GroundwaterData(11, 12, 13, 14),
            new ForestData(List.of(ForestType.NORMAL), List.of(ForestType.ForestSubType.PRIMARY)), new SeasonData(List.of(Month.JUNE))), data(recipe(FULL)));

        assertEquals(List.of(new BaseData(base.leaves(), base.sapling(), 3000, 18), new EnvironmentData(List.of(), Integer.MIN_VALUE, Integer.MAX_VALUE, Integer.MIN_VALUE, Integer.MAX_VALUE),
            new ClimateData(new TemperatureData(-INF, INF, -INF, INF), new RainfallData(-INF, INF, -INF, INF, -INF, INF)), new GroundwaterData(-INF, INF, -INF, INF),
            new ForestData(List.of(), List.of()), new SeasonData(List.of())), data(recipe("")));
    }

    @Test
    void namesAreCaseInsensitiveAndBadRecipesFailNamingTheProblem()
    {
        Locale locale = Locale.getDefault();
        Locale.setDefault(Locale.forLanguageTag("tr"));
        try
        {
            RegrowthRecipe recipe = recipe(", 'rocks': ['GRANITE', 'Basalt'], 'forest_sub_types': ['primary', 'SECONDARY']");
            assertEquals(List.of(Rock.GRANITE, Rock.BASALT), recipe.getEnvironmentData().rocks());
            assertEquals(List.of(ForestType.ForestSubType.PRIMARY, ForestType.ForestSubType.SECONDARY), recipe.getForestData().forestSubTypes());
        }
        finally
        {
            Locale.setDefault(locale);
        }
        assertEquals("Unknown rock: marble", assertThrows(IllegalStateException.class, () -> recipe(", 'rocks': ['marble']")).getMessage());
        assertEquals("Unknown ForestSubType: jungle", assertThrows(IllegalStateException.class, () -> recipe(", 'forest_sub_types': ['jungle']")).getMessage());
        String missing = assertThrows(IllegalStateException.class, () -> load(JsonParser.parseString("{'type': 'drarezo:regrowth', 'sapling': 'tfc:wood/sapling/oak'}").getAsJsonObject())).getMessage();
        assertTrue(missing.startsWith("No key leaves"), missing);
    }

    @Test
    void streamCodecSendsTheSameRecipe()
    {
        RegrowthRecipe recipe = recipe(FULL);
        StreamCodec<RegistryFriendlyByteBuf, RegrowthRecipe> codec = RFRecipeSerializers.REGROWTH.get().streamCodec();
        RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf(Unpooled.buffer());
        codec.encode(buf, recipe);
        assertEquals(data(recipe), data(codec.decode(buf)));
    }

    @Test
    void getRecipeFindsTheRecipeOfItsLeavesOnceCachesAreRebuilt()
    {
        RegrowthRecipe recipe = recipe("");
        IndirectHashCollection.reloadAllCaches(List.of(recipe));
        assertSame(recipe, RegrowthRecipe.getRecipe(OAK_LEAVES.defaultBlockState()));
        assertNull(RegrowthRecipe.getRecipe(OAK_LOG.defaultBlockState()));
    }

    @Test
    void leavesSpreadSaplingsOnlyOnAServer()
    {
        // no months: every month passes
        IndirectHashCollection.reloadAllCaches(List.of(recipe("")));
        Config.COMMON.globalSpreadFactor.set(0.0);
        try
        {
            assertFalse(tick(buildWorld(new ServerLevel()), 1, 1).isEmpty());
            assertEquals(List.of(), tick(buildWorld(new Level()), 1, 1));
        }
        finally
        {
            Config.COMMON.globalSpreadFactor.set(1.0);
        }
    }

    @Test
    void canSpawnSaplingRefusesWhenAnyConditionFails()
    {
        Level level = buildWorld(new ServerLevel());
        BlockPos open = new BlockPos(TREE_X + 10, GROUND_Y, TREE_Z);
        BlockState leaves = OAK_LEAVES.defaultBlockState();
        assertTrue(recipe(", 'rocks': ['granite'], 'months': ['june']").canSpawnSapling(level, open, leaves));
        for (String failing : List.of("'rocks': ['basalt']", "'forest_types': ['sparse']", "'forest_sub_types': ['secondary']", "'min_y': 64", "'max_light': 14",
            "'max_temperature': 20", "'min_rainfall': 51", "'max_groundwater': 149", "'min_hydration': 81", "'months': ['may']"))
        {
            assertFalse(recipe(", " + failing).canSpawnSapling(level, open, leaves), failing);
        }
    }
}
