// Stand-in for the host: Vec3i, an integer 3D vector (BlockPos's base).
package net.minecraft.core;

public class Vec3i implements Comparable<Vec3i> {
    public static final Vec3i ZERO = new Vec3i(0, 0, 0);
    private int x;
    private int y;
    private int z;

    public Vec3i(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public int m_123341_() { return this.x; }

    public int m_123342_() { return this.y; }

    public int m_123343_() { return this.z; }

    protected Vec3i setX(int x) { this.x = x; return this; }

    protected Vec3i setY(int y) { this.y = y; return this; }

    protected Vec3i setZ(int z) { this.z = z; return this; }

    public Vec3i m_7918_(int dx, int dy, int dz) {
        return dx == 0 && dy == 0 && dz == 0 ? this : new Vec3i(this.x + dx, this.y + dy, this.z + dz);
    }

    public Vec3i m_7494_() { return this.m_6630_(1); }

    public Vec3i m_6630_(int n) { return this.relative(Direction.UP, n); }

    public Vec3i m_7495_() { return this.below(1); }

    public Vec3i below(int n) { return this.relative(Direction.DOWN, n); }

    public Vec3i relative(Direction direction, int n) {
        return n == 0 ? this : new Vec3i(this.x + direction.getStepX() * n, this.y + direction.getStepY() * n, this.z + direction.getStepZ() * n);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        return o instanceof Vec3i v && this.x == v.m_123341_() && this.y == v.m_123342_() && this.z == v.m_123343_();
    }

    @Override
    public int hashCode() { return (this.y + this.z * 31) * 31 + this.x; }

    @Override
    public int compareTo(Vec3i o) {
        if (this.y != o.m_123342_()) return this.y - o.m_123342_();
        return this.z == o.m_123343_() ? this.x - o.m_123341_() : this.z - o.m_123343_();
    }

    /**
     * Prints as [x, y, z] here; Minecraft's Vec3i builds its text with Guava's toStringHelper,
     * giving the class's simple name followed by {x=1, y=2, z=3}.
     */
    @Override
    public String toString() { return "[" + this.x + ", " + this.y + ", " + this.z + "]"; }
}
