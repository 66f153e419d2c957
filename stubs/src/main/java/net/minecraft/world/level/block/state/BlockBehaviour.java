// Stand-in for the host: BlockBehaviour, the per-block properties and the state base class.
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.AABB;

import javax.annotation.Nullable;
import java.util.Map;
import java.util.function.Function;

public abstract class BlockBehaviour {
    protected final boolean hasCollision;
    protected final float explosionResistance;
    protected final float destroyTime;
    protected final BlockBehaviour.Properties properties;

    protected BlockBehaviour(BlockBehaviour.Properties properties) {
        this.properties = properties;
        this.hasCollision = properties.hasCollision;
        this.explosionResistance = properties.explosionResistance;
        this.destroyTime = properties.destroyTime;
    }

    public float getExplosionResistance() { return this.explosionResistance; }

    public BlockBehaviour.Properties properties() { return this.properties; }

    @Nullable
    public AABB getCollisionBox(BlockState state, BlockPos pos) {
        // A collidable block gets a full unit cube here unless its class overrides this, whereas
        // the game returns the block's own shape for any block with collision.
        if (!this.hasCollision) return null;
        return new AABB(pos.m_123341_(), pos.m_123342_(), pos.m_123343_(), pos.m_123341_() + 1, pos.m_123342_() + 1, pos.m_123343_() + 1);
    }

    @Nullable
    public AABB getOutlineBox(BlockState state, BlockPos pos) {
        if (this.properties.isAir) return null;
        return new AABB(pos.m_123341_(), pos.m_123342_(), pos.m_123343_(), pos.m_123341_() + 1, pos.m_123342_() + 1, pos.m_123343_() + 1);
    }

    public FluidState getFluidState(BlockState state) {
        return FluidState.EMPTY;
    }

    public void entityInside(BlockState state, Level level, BlockPos pos, Entity entity) {
    }

    public boolean isRedstoneConductor(BlockState state, BlockGetter level, BlockPos pos) {
        // When no predicate was given, this stub counts a block as a conductor if it is not air,
        // has collision and never called noOcclusion, whereas the game's default predicate checks
        // whether the block's collision shape is a full cube.
        if (this.properties.isRedstoneConductor != null) return this.properties.isRedstoneConductor.test(state, level, pos);
        return !this.properties.isAir && this.hasCollision && this.properties.fullBlock;
    }

    @FunctionalInterface
    public interface StatePredicate {
        boolean test(BlockState state, BlockGetter level, BlockPos pos);
    }

    public static class Properties {
        boolean hasCollision = true;
        float explosionResistance;
        float destroyTime;
        boolean isAir;
        boolean replaceable;
        boolean fullBlock = true;
        boolean liquid;
        @Nullable
        StatePredicate isRedstoneConductor;

        private Properties() {
        }

        public static BlockBehaviour.Properties of() {
            return new BlockBehaviour.Properties();
        }

        public BlockBehaviour.Properties noCollission() {
            this.hasCollision = false;
            return this;
        }

        public BlockBehaviour.Properties strength(float destroyTime, float explosionResistance) {
            this.destroyTime = destroyTime;
            this.explosionResistance = Math.max(0.0F, explosionResistance);
            return this;
        }

        public BlockBehaviour.Properties strength(float strength) {
            return this.strength(strength, strength);
        }

        public BlockBehaviour.Properties instabreak() {
            return this.strength(0.0F);
        }

        public BlockBehaviour.Properties air() {
            this.isAir = true;
            return this;
        }

        public BlockBehaviour.Properties replaceable() {
            this.replaceable = true;
            return this;
        }

        public BlockBehaviour.Properties liquid() {
            this.liquid = true;
            return this;
        }

        public BlockBehaviour.Properties noOcclusion() {
            this.fullBlock = false;
            return this;
        }

        public BlockBehaviour.Properties isRedstoneConductor(StatePredicate predicate) {
            this.isRedstoneConductor = predicate;
            return this;
        }
    }

    public abstract static class BlockStateBase extends StateHolder<Block, BlockState> {
        protected BlockStateBase(Block owner, Map<Property<?>, Comparable<?>> values,
                                 Map<Map<Property<?>, Comparable<?>>, BlockState> table,
                                 Function<Map<Property<?>, Comparable<?>>, BlockState> factory) {
            super(owner, values, table, factory);
        }

        protected abstract BlockState asState();

        public Block m_60734_() { return this.owner; }

        public boolean m_60713_(Block block) { return this.owner == block; }

        public boolean m_60795_() { return this.owner.properties().isAir; }

        public boolean m_60804_(BlockGetter level, BlockPos pos) {
            return this.owner.isRedstoneConductor(this.asState(), level, pos);
        }

        public FluidState m_60819_() { return this.owner.getFluidState(this.asState()); }

        public boolean m_247087_() { return this.owner.properties().replaceable; }

        public boolean liquid() { return this.owner.properties().liquid; }

        public boolean blocksMotion() { return this.owner.properties().hasCollision && !this.owner.properties().isAir; }

        public float getExplosionResistance() { return this.owner.getExplosionResistance(); }

        @Nullable
        public AABB getCollisionBox(BlockPos pos) { return this.owner.getCollisionBox(this.asState(), pos); }

        @Nullable
        public AABB getOutlineBox(BlockPos pos) { return this.owner.getOutlineBox(this.asState(), pos); }

        public void entityInside(Level level, BlockPos pos, Entity entity) {
            this.owner.entityInside(this.asState(), level, pos, entity);
        }
    }
}
