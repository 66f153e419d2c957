// Stand-in for the host: one block position on a path, with its path type and cost.
package net.minecraft.world.level.pathfinder;

import net.minecraft.core.BlockPos;

public class Node {
    public final int x;
    public final int y;
    public final int z;
    public BlockPathTypes type = BlockPathTypes.BLOCKED;
    public float costMalus;

    public Node(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public float distanceTo(Node other) {
        float dx = other.x - this.x;
        float dy = other.y - this.y;
        float dz = other.z - this.z;
        return (float) Math.sqrt(dx * dx + dy * dy + dz * dz);
    }

    public float distanceTo(BlockPos pos) {
        float dx = pos.m_123341_() - this.x;
        float dy = pos.m_123342_() - this.y;
        float dz = pos.m_123343_() - this.z;
        return (float) Math.sqrt(dx * dx + dy * dy + dz * dz);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Node node && node.x == this.x && node.y == this.y && node.z == this.z;
    }

    @Override
    public int hashCode() {
        // Vanilla Node's hash also sets bits for negative x and z, which this leaves out, so x = 1
        // and x = -32767 give the same hash here.
        return (this.y & 255) | (this.x & 32767) << 8 | (this.z & 32767) << 24;
    }

    @Override
    public String toString() {
        return "Node{x=" + this.x + ", y=" + this.y + ", z=" + this.z + ", type=" + this.type + "}";
    }
}
