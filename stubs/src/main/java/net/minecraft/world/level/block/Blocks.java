// Stand-in for the host: Blocks, the vanilla blocks the mod and the host's scenes use.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.Fluids;

import java.util.LinkedHashMap;
import java.util.Map;

public class Blocks {
    private static final Map<String, Block> BY_NAME = new LinkedHashMap<>();

    public static final Block f_50016_ = register("air", new AirBlock(BlockBehaviour.Properties.of().noCollission().air().replaceable()));
    public static final Block STONE = register("stone", new Block(BlockBehaviour.Properties.of().strength(1.5F, 6.0F)));
    public static final Block DIRT = register("dirt", new Block(BlockBehaviour.Properties.of().strength(0.5F)));
    public static final Block GRASS_BLOCK = register("grass_block", new Block(BlockBehaviour.Properties.of().strength(0.6F)));
    public static final Block BEDROCK = register("bedrock", new Block(BlockBehaviour.Properties.of().strength(-1.0F, 3600000.0F)));
    public static final Block OBSIDIAN = register("obsidian", new Block(BlockBehaviour.Properties.of().strength(50.0F, 1200.0F)));

    public static final Block f_50033_ = register("cobweb", new WebBlock(BlockBehaviour.Properties.of().noCollission().noOcclusion().strength(4.0F)));
    /**
     * These properties have no light level, so fire and soul fire give off no light here, unlike
     * in the game.
     */
    public static final Block FIRE = register("fire", new FireBlock(BlockBehaviour.Properties.of().replaceable().noCollission().noOcclusion().instabreak()));
    public static final Block SOUL_FIRE = register("soul_fire", new SoulFireBlock(BlockBehaviour.Properties.of().replaceable().noCollission().noOcclusion().instabreak()));
    public static final Block WATER = register("water", new LiquidBlock(() -> Fluids.WATER, BlockBehaviour.Properties.of().replaceable().noCollission().noOcclusion().liquid().strength(100.0F)));
    public static final Block LAVA = register("lava", new LiquidBlock(() -> Fluids.LAVA, BlockBehaviour.Properties.of().replaceable().noCollission().noOcclusion().liquid().strength(100.0F)));

    public static final Block f_50125_ = register("snow", new SnowLayerBlock(BlockBehaviour.Properties.of().replaceable().noOcclusion().strength(0.1F)));
    public static final Block SNOW_BLOCK = register("snow_block", new Block(BlockBehaviour.Properties.of().strength(0.2F)));

    public static final Block f_50330_ = register("redstone_block", new Block(BlockBehaviour.Properties.of().strength(5.0F, 6.0F).isRedstoneConductor((s, l, p) -> false)));
    public static final Block CHEST = register("chest", new ChestBlock(BlockBehaviour.Properties.of().noOcclusion().strength(2.5F)));
    public static final Block WHITE_CARPET = carpet("white_carpet");
    public static final Block ORANGE_CARPET = carpet("orange_carpet");
    public static final Block MAGENTA_CARPET = carpet("magenta_carpet");
    public static final Block LIGHT_BLUE_CARPET = carpet("light_blue_carpet");
    public static final Block YELLOW_CARPET = carpet("yellow_carpet");
    public static final Block LIME_CARPET = carpet("lime_carpet");
    public static final Block PINK_CARPET = carpet("pink_carpet");
    public static final Block GRAY_CARPET = carpet("gray_carpet");
    public static final Block LIGHT_GRAY_CARPET = carpet("light_gray_carpet");
    public static final Block CYAN_CARPET = carpet("cyan_carpet");
    public static final Block PURPLE_CARPET = carpet("purple_carpet");
    public static final Block BLUE_CARPET = carpet("blue_carpet");
    public static final Block BROWN_CARPET = carpet("brown_carpet");
    public static final Block GREEN_CARPET = carpet("green_carpet");
    public static final Block RED_CARPET = carpet("red_carpet");
    public static final Block BLACK_CARPET = carpet("black_carpet");
    public static final Block MOSS_CARPET = carpet("moss_carpet");

    public static final Block AIR = f_50016_;
    public static final Block COBWEB = f_50033_;
    public static final Block SNOW = f_50125_;
    public static final Block REDSTONE_BLOCK = f_50330_;

    private static Block carpet(String name) {
        return register(name, new CarpetBlock(BlockBehaviour.Properties.of().noOcclusion().strength(0.1F)));
    }

    /**
     * Puts the block only into this class's private name map under a "minecraft:" key, whereas the
     * game registers each block in its block registry.
     */
    private static Block register(String name, Block block) {
        BY_NAME.put("minecraft:" + name, block.named("minecraft:" + name));
        return block;
    }
}
