package net.garnelin.youcheatedfirst;

import java.nio.file.Path;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.fml.loading.Host;

/** The one game all tests share, and small scene helpers. Each test works in its own area and cleans up. */
public final class TestWorld {
    public static final Host HOST = Host.start(Path.of("").toAbsolutePath());

    private TestWorld() {}

    /** A stone floor (top at y 64) of the given radius around x, z. */
    public static void floor(int x, int z, int radius) {
        for (int dx = -radius; dx <= radius; dx++) {
            for (int dz = -radius; dz <= radius; dz++) HOST.level.m_7731_(new BlockPos(x + dx, 63, z + dz), Blocks.STONE.m_49966_(), 3);
        }
    }

    /** Creates an entity of the type standing at x 64 z and adds it to the overworld. */
    public static <T extends Entity> T spawn(EntityType<T> type, double x, double z) {
        T e = type.m_20615_(HOST.level);
        e.m_6034_(x, 64, z);
        HOST.level.m_7967_(e);
        return e;
    }

    /** Discards the entities (end of a test). */
    public static void remove(Entity... entities) {
        for (Entity e : entities) e.m_146870_();
    }
}
