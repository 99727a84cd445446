/*
 * Tests the regrowth recipe through the host: each recipe is built from a JSON string by
 * ExampleHost.load, as a file would be, after start has set the mod up once for the class. The
 * tests cover registration, decoding with its defaults and errors, the stream codec, the cache
 * lookup, spreading on a server level against a plain one, and each condition of canSpawnSapling.
 * Tests that change shared state (the caches, the spread factor, the default locale) set it up
 * themselves, and the factor and locale are restored in finally.
 */
package drarezo.common.recipes;

import java.util.List;
import java.util.Locale;

import com.google.gson.JsonParser;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import net.dries007.tfc.common.blocks.rock.Rock;
import net.dries007.tfc.common.recipes.ingredients.BlockIngredient;
import net.dries007.tfc.util.calendar.Month;
import net.dries007.tfc.util.collections.IndirectHashCollection;
import net.dries007.tfc.world.chunkdata.ForestType;
import net.dries007.tfc.world.chunkdata.ForestType.ForestSubType;
import net.minecraft.core.BlockPos;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.config.ModConfig;

import drarezo.common.recipes.RegrowthRecipe.*;
import drarezo.config.Config;

import static host.ExampleHost.*;
import static org.junit.jupiter.api.Assertions.*;

class RegrowthRecipeTest
{
    /**
     * FULL begins with a comma so it can follow the sapling field; each bound has its own number,
     * so two decoded fields that were swapped would break the equality check.
     */
    private static final String FULL = ", 'chance':50, 'spread_distance':10, 'rocks':['granite'], 'min_y':60, 'max_y':70, 'min_light':5,"
        + " 'max_light':15, 'min_temperature':1, 'max_temperature':2, 'min_average_temperature':3, 'max_average_temperature':4,"
        + " 'min_rainfall':5, 'max_rainfall':6, 'min_average_rainfall':7, 'max_average_rainfall':8, 'min_rainfall_variance':9,"
        + " 'max_rainfall_variance':10, 'min_groundwater':11, 'max_groundwater':12, 'min_hydration':13, 'max_hydration':14,"
        + " 'forest_types':['normal'], 'forest_sub_types':['primary'], 'months':['june']";
    private static final double INF = Double.POSITIVE_INFINITY;
    private static final int MIN = Integer.MIN_VALUE, MAX = Integer.MAX_VALUE;

    private static ModContainer container;

    @BeforeAll
    static void startMod()
    {
        container = start();
    }

    // loaded as the host loads a recipe file
    private static RegrowthRecipe recipe(String fields)
    {
        // Gson's parseString reads leniently, which is what lets the single-quoted JSON through.
        return (RegrowthRecipe) load(JsonParser.parseString("{'type': 'drarezo:regrowth', 'leaves': 'tfc:wood/leaves/oak', 'sapling': 'tfc:wood/sapling/oak'" + fields + "}").getAsJsonObject());
    }

    private static List<Object> data(RegrowthRecipe r)
    {
        // Lists of records compare by value, so two recipes are compared part by part without
        // relying on equality of the recipe itself.
        return List.of(r.getBaseData(), r.getEnvironmentData(), r.getClimateData(), r.getGroundwaterData(), r.getForestData(), r.getSeasonData());
    }

    private static String error(String fields)
    {
        return assertThrows(IllegalStateException.class, () -> recipe(fields)).getMessage();
    }

    @Test
    void startRegistersTheRecipeTypeSerializerAndConfig()
    {
        // assertSame checks that the decoded recipe reports the very registered type, not merely
        // an equal one.
        assertSame(RFRecipeTypes.REGROWTH.get(), recipe("").getType());
        assertSame(RegrowthRecipe.CODEC, recipe("").getSerializer().codec());
        assertSame(Config.COMMON_SPEC, container.getConfig(ModConfig.Type.COMMON));
    }

    @Test
    void recipeJsonDecodesToItsValuesOrDefaults()
    {
        BaseData base = new BaseData(new BlockIngredient(OAK_LEAVES), OAK_SAPLING.defaultBlockState(), 50, 10);
        assertEquals(List.of(base, new EnvironmentData(List.of(Rock.GRANITE), 60, 70, 5, 15),
            new ClimateData(new TemperatureData(1, 2, 3, 4), new RainfallData(5, 6, 7, 8, 9, 10)), new GroundwaterData(11, 12, 13, 14),
            new ForestData(List.of(ForestType.NORMAL), List.of(ForestSubType.PRIMARY)), new SeasonData(List.of(Month.JUNE))), data(recipe(FULL)));
        // With only leaves and sapling given, the test expects chance 3000, spread distance 18,
        // int bounds at MIN and MAX, double bounds at minus and plus infinity, and empty lists.
        assertEquals(List.of(new BaseData(base.leaves(), base.sapling(), 3000, 18), new EnvironmentData(List.of(), MIN, MAX, MIN, MAX),
            new ClimateData(new TemperatureData(-INF, INF, -INF, INF), new RainfallData(-INF, INF, -INF, INF, -INF, INF)),
            new GroundwaterData(-INF, INF, -INF, INF), new ForestData(List.of(), List.of()), new SeasonData(List.of())), data(recipe("")));
    }

    @Test
    void namesMatchInAnyCaseAndBadRecipesFailNamingTheProblem()
    {
        Locale locale = Locale.getDefault();
        // In Turkish, lowercasing "I" gives a dotless i, so "GRANITE" and "PRIMARY" match only if
        // the recipe lowercases without the default locale.
        Locale.setDefault(Locale.forLanguageTag("tr"));
        try
        {
            RegrowthRecipe recipe = recipe(", 'rocks': ['GRANITE', 'Basalt'], 'forest_sub_types': ['primary', 'SECONDARY']");
            assertEquals(List.of(Rock.GRANITE, Rock.BASALT), recipe.getEnvironmentData().rocks());
            assertEquals(List.of(ForestSubType.PRIMARY, ForestSubType.SECONDARY), recipe.getForestData().forestSubTypes());
        }
        finally
        {
            Locale.setDefault(locale);
        }
        assertEquals("Unknown rock: marble", error(", 'rocks': ['marble']"));
        assertEquals("Unknown ForestSubType: jungle", error(", 'forest_sub_types': ['jungle']"));
        // A recipe without leaves fails on that field, and the message starts with the missing
        // key.
        assertTrue(assertThrows(IllegalStateException.class, () -> load(JsonParser.parseString("{'type': 'drarezo:regrowth'}").getAsJsonObject()))
            .getMessage().startsWith("No key leaves"));
    }

    @Test
    void streamCodecSendsTheSameRecipe()
    {
        RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf();
        // Encoding and decoding share one buffer, so decode reads back exactly what encode wrote.
        RFRecipeSerializers.REGROWTH.get().streamCodec().encode(buf, recipe(FULL));
        assertEquals(data(recipe(FULL)), data(RFRecipeSerializers.REGROWTH.get().streamCodec().decode(buf)));
    }

    @Test
    void getRecipeFindsTheRecipeOfItsLeavesOnceCachesAreRebuilt()
    {
        RegrowthRecipe recipe = recipe("");
        IndirectHashCollection.reloadAllCaches(List.of(recipe));
        assertSame(recipe, RegrowthRecipe.getRecipe(OAK_LEAVES.defaultBlockState()));
        // A block with no recipe gives null rather than an empty result.
        assertNull(RegrowthRecipe.getRecipe(OAK_LOG.defaultBlockState()));
    }

    @Test
    void leavesSpreadSaplingsOnlyOnAServer()
    {
        // without months every month passes; a factor of 0 makes every tick try
        IndirectHashCollection.reloadAllCaches(List.of(recipe("")));
        Config.COMMON.globalSpreadFactor.set(0.0);
        try
        {
            // One round with seed 1 and a factor of 0 must place at least one sapling on a
            // ServerLevel, while the same world as a plain Level must place none.
            assertFalse(tick(buildWorld(new ServerLevel()), 1, 1).isEmpty());
            assertEquals(List.of(), tick(buildWorld(new Level()), 1, 1));
        }
        finally
        {
            // Resetting to the default keeps a factor of 0 from leaking into other tests.
            Config.COMMON.globalSpreadFactor.set(1.0);
        }
    }

    @Test
    void canSpawnSaplingRefusesWhenAnyConditionFails()
    {
        Level level = buildWorld(new ServerLevel());
        // Ten blocks from the trunk on the GROUND_Y layer, away from the log column and under no
        // leaves.
        BlockPos open = new BlockPos(10, GROUND_Y, TREE_Z);
        assertTrue(recipe(", 'rocks': ['granite'], 'months': ['june']").canSpawnSapling(level, open, null));
        // Each string breaks one condition against the world from buildWorld: basalt against
        // granite, sparse against NORMAL, min_y 64 against the position's y of 63, and May against
        // June.
        for (String failing : List.of("'rocks': ['basalt']", "'forest_types': ['sparse']", "'forest_sub_types': ['secondary']", "'min_y': 64",
            "'max_light': 14", "'max_temperature': 20", "'min_rainfall': 51", "'max_groundwater': 149", "'min_hydration': 81", "'months': ['may']"))
        {
            // The failing string is the assertion message, so a failure names the condition that
            // let it through.
            assertFalse(recipe(", " + failing).canSpawnSapling(level, open, null), failing);
        }
    }
}
