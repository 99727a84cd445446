/*
 * Runs the mod outside a game: main starts it, decodes each JSON file named in args into a recipe,
 * hands the recipes to IndirectHashCollection.reloadAllCaches, then builds a small world and
 * random-ticks its leaves. main calls start before loading any file, and load finds a serializer
 * among the entries of the register that start has just filled. buildWorld lays out the blocks and
 * writes chunk data, month and rock for the whole level, and tick then reports where saplings
 * appeared. The tests reuse start, load, buildWorld and tick with recipes of their own.
 */
package host;

import java.io.Reader;
import java.nio.file.*;
import java.util.*;

import com.google.gson.*;
import com.mojang.serialization.JsonOps;

import net.dries007.tfc.common.blocks.rock.Rock;
import net.dries007.tfc.util.calendar.*;
import net.dries007.tfc.util.collections.IndirectHashCollection;
import net.dries007.tfc.world.chunkdata.*;
import net.dries007.tfc.world.settings.RockSettings;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.bus.api.*;
import net.neoforged.fml.ModContainer;
import net.neoforged.neoforge.registries.RegisterEvent;

import drarezo.RegrowthMod;
import drarezo.common.recipes.*;

// Plays the host's part: starts the mod, loads recipe files, rebuilds the recipe caches, ticks a world.
public final class ExampleHost
{
    public static final Block SOIL = new Block("tfc:dirt/loam");
    public static final Block OAK_LOG = new Block("tfc:wood/log/oak");
    public static final LeavesBlock OAK_LEAVES = new LeavesBlock("tfc:wood/leaves/oak");
    /**
     * canSurvive is overridden so the sapling holds only where the block directly below is SOIL,
     * which in buildWorld is the layer under GROUND_Y.
     */
    public static final Block OAK_SAPLING = new Block("tfc:wood/sapling/oak")
    {
        @Override
        public boolean canSurvive(BlockState state, Level level, BlockPos pos)
        {
            return level.getBlockState(pos.below()).getBlock() == SOIL;
        }
    };
    // soil lies at y 62, 32 blocks around the trunk at x 0
    public static final int GROUND_Y = 63, TREE_Z = -100, REACH = 32;

    public static void main(String[] args)
    {
        start();
        List<Recipe<?>> recipes = new ArrayList<>();
        for (String file : args)
        {
            try (Reader reader = Files.newBufferedReader(Path.of(file)))
            {
                recipes.add(load(JsonParser.parseReader(reader).getAsJsonObject()));
                System.out.println("Loaded " + file);
            }
            catch (Exception e)
            {
                // A file that fails to read, parse or decode prints its message and is skipped,
                // and the remaining files still load.
                System.out.println(file + ": " + e.getMessage());
            }
        }
        IndirectHashCollection.reloadAllCaches(recipes);
        // A fixed seed of 42 makes every run pick the same random numbers over its 100 rounds.
        List<BlockPos> saplings = tick(buildWorld(new ServerLevel()), 100, 42);
        saplings.forEach(pos -> System.out.println("Sapling placed at " + pos));
        System.out.println(saplings.size() + " saplings placed");
    }

    /**
     * Constructing RegrowthMod adds its deferred registers to the new bus and its config to the
     * container; the RegisterEvent posted afterwards lets those registers fill. The container is
     * returned so a test can check the registered config.
     */
    public static ModContainer start()
    {
        IEventBus modEventBus = BusBuilder.builder().build();
        ModContainer container = new ModContainer();
        new RegrowthMod(modEventBus, container);
        modEventBus.post(new RegisterEvent());
        return container;
    }

    // decodes through the serializer registered under the file's "type"
    public static Recipe<?> load(JsonObject json)
    {
        // A JSON object with no "type" gives the empty string, which matches no holder id, so it
        // ends in the IllegalArgumentException below. For "drarezo:regrowth" the REGROWTH holder
        // matches; its MapCodec is turned into a Codec and parsed, and getOrThrow raises an
        // IllegalStateException carrying the decoder's message.
        String type = json.has("type") ? json.get("type").getAsString() : "";
        return RFRecipeSerializers.RECIPE_SERIALIZERS.getEntries().stream()
            .filter(holder -> holder.getId().toString().equals(type))
            .findFirst()
            .orElseThrow(() -> new IllegalArgumentException("Unknown recipe type: " + type))
            .get().codec().codec().parse(JsonOps.INSTANCE, json).getOrThrow();
    }

    // soil around one oak, over granite in a normal forest, in June
    public static Level buildWorld(Level level)
    {
        // square(32, 62) covers 65 by 65 = 4225 positions of soil directly below GROUND_Y.
        square(REACH, GROUND_Y - 1).forEach(pos -> level.setBlockAndUpdate(pos, SOIL.defaultBlockState()));
        for (int y = GROUND_Y + 3; y <= GROUND_Y + 5; y++)
        {
            // Three layers of 5 by 5 leaves at y 66, 67 and 68.
            square(2, y).forEach(pos -> level.setBlockAndUpdate(pos, OAK_LEAVES.defaultBlockState()));
        }
        for (int y = GROUND_Y; y <= GROUND_Y + 4; y++)
        {
            // The trunk runs from y 63 to 67; it is placed after the leaves, so at y 66 and 67 the
            // log replaces the centre leaf.
            level.setBlockAndUpdate(new BlockPos(0, y, TREE_Z), OAK_LOG.defaultBlockState());
        }
        // The rock data is built from raw granite, so a recipe limited to basalt is refused in the
        // test.
        RockData rock = new RockData(new RockSettings(Rock.GRANITE.getBlock(Rock.BlockType.RAW).get()));
        ChunkData.set(level, new ChunkData(rock, ForestType.NORMAL, 12, 250, 0.1f, 150));
        // Calendars.SERVER is one shared instance, so this month holds for every level built here.
        Calendars.SERVER.setMonth(Month.JUNE);
        return level;
    }

    // random-ticks the leaves as the random-tick mixin does; returns where saplings stand
    public static List<BlockPos> tick(Level level, int rounds, long seed)
    {
        // One RandomSource serves all rounds, so each round draws on from where the previous one
        // stopped.
        RandomSource random = RandomSource.create(seed);
        for (int round = 0; round < rounds; round++)
        {
            for (int y = GROUND_Y + 3; y <= GROUND_Y + 5; y++)
            {
                for (BlockPos pos : square(2, y))
                {
                    BlockState state = level.getBlockState(pos);
                    // Of the 75 positions per round, the centre ones at y 66 and 67 hold logs and
                    // are skipped.
                    if (state.getBlock() instanceof LeavesBlock)
                    {
                        RegrowthRecipe.tryToSpread(state, level, pos, random);
                    }
                }
            }
        }
        // Only the GROUND_Y layer within REACH is scanned, so a sapling placed anywhere else is
        // not reported.
        return square(REACH, GROUND_Y).stream().filter(pos -> level.getBlockState(pos).getBlock() == OAK_SAPLING).toList();
    }

    /**
     * Gives (2 * reach + 1) squared positions centred on x 0 and z TREE_Z, x in the outer loop;
     * reach 2 gives 25, reach 32 gives 4225.
     */
    private static List<BlockPos> square(int reach, int y)
    {
        List<BlockPos> positions = new ArrayList<>();
        for (int x = -reach; x <= reach; x++)
        {
            for (int z = TREE_Z - reach; z <= TREE_Z + reach; z++)
            {
                positions.add(new BlockPos(x, y, z));
            }
        }
        return positions;
    }
}
