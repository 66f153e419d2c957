// Stand-in for the host: BlockPos, an immutable block position (+ MutableBlockPos).
package net.minecraft.core;

import net.minecraft.util.Mth;
import net.minecraft.world.phys.Vec3;

public class BlockPos extends Vec3i {
    public static final BlockPos f_121853_ = new BlockPos(0, 0, 0);
    public static final BlockPos ZERO = f_121853_;

    public BlockPos(int x, int y, int z) {
        super(x, y, z);
    }

    public BlockPos(Vec3i v) {
        this(v.m_123341_(), v.m_123342_(), v.m_123343_());
    }

    public static BlockPos m_274561_(double x, double y, double z) {
        return new BlockPos(Mth.m_14107_(x), Mth.m_14107_(y), Mth.m_14107_(z));
    }

    public static BlockPos m_274446_(Vec3 v) {
        return m_274561_(v.f_82479_, v.f_82480_, v.f_82481_);
    }

    public static BlockPos containing(double x, double y, double z) {
        return m_274561_(x, y, z);
    }

    public static BlockPos containing(Vec3 v) {
        return m_274446_(v);
    }

    public long asLong() {
        return ((long) this.m_123341_() & 0x3FFFFFFL) << 38 | ((long) this.m_123343_() & 0x3FFFFFFL) << 12 | ((long) this.m_123342_() & 0xFFFL);
    }

    public static BlockPos of(long packed) {
        int x = (int) (packed << 0 >> 38);
        int y = (int) (packed << 52 >> 52);
        int z = (int) (packed << 26 >> 38);
        return new BlockPos(x, y, z);
    }

    @Override
    public BlockPos m_7918_(int dx, int dy, int dz) {
        return dx == 0 && dy == 0 && dz == 0 ? this : new BlockPos(this.m_123341_() + dx, this.m_123342_() + dy, this.m_123343_() + dz);
    }

    @Override
    public BlockPos m_7494_() { return this.relative(Direction.UP, 1); }

    @Override
    public BlockPos m_6630_(int n) { return this.relative(Direction.UP, n); }

    @Override
    public BlockPos m_7495_() { return this.relative(Direction.DOWN, 1); }

    @Override
    public BlockPos below(int n) { return this.relative(Direction.DOWN, n); }

    @Override
    public BlockPos relative(Direction direction, int n) {
        return n == 0 ? this : new BlockPos(this.m_123341_() + direction.getStepX() * n, this.m_123342_() + direction.getStepY() * n, this.m_123343_() + direction.getStepZ() * n);
    }

    public BlockPos immutable() { return this; }

    public static class MutableBlockPos extends BlockPos {
        public MutableBlockPos() {
            this(0, 0, 0);
        }

        public MutableBlockPos(int x, int y, int z) {
            super(x, y, z);
        }

        public MutableBlockPos(double x, double y, double z) {
            this(Mth.m_14107_(x), Mth.m_14107_(y), Mth.m_14107_(z));
        }

        @Override
        public BlockPos m_7918_(int dx, int dy, int dz) { return super.m_7918_(dx, dy, dz).immutable(); }

        @Override
        public BlockPos relative(Direction direction, int n) { return super.relative(direction, n).immutable(); }

        @Override
        public BlockPos m_7494_() { return new BlockPos(this.m_123341_(), this.m_123342_() + 1, this.m_123343_()); }

        @Override
        public BlockPos m_6630_(int n) { return new BlockPos(this.m_123341_(), this.m_123342_() + n, this.m_123343_()); }

        @Override
        public BlockPos m_7495_() { return new BlockPos(this.m_123341_(), this.m_123342_() - 1, this.m_123343_()); }

        @Override
        public BlockPos below(int n) { return new BlockPos(this.m_123341_(), this.m_123342_() - n, this.m_123343_()); }

        public BlockPos.MutableBlockPos m_122178_(int x, int y, int z) {
            this.setX(x);
            this.setY(y);
            this.setZ(z);
            return this;
        }

        public BlockPos.MutableBlockPos m_122173_(Direction direction) {
            return this.move(direction, 1);
        }

        public BlockPos.MutableBlockPos move(Direction direction, int n) {
            return this.m_122178_(this.m_123341_() + direction.getStepX() * n, this.m_123342_() + direction.getStepY() * n, this.m_123343_() + direction.getStepZ() * n);
        }

        @Override
        public BlockPos.MutableBlockPos setX(int x) { super.setX(x); return this; }

        @Override
        public BlockPos.MutableBlockPos setY(int y) { super.setY(y); return this; }

        @Override
        public BlockPos.MutableBlockPos setZ(int z) { super.setZ(z); return this; }

        @Override
        public BlockPos immutable() { return new BlockPos(this); }
    }
}
