// Stand-in for the host: Direction, the six axis directions.
package net.minecraft.core;

public enum Direction {
    DOWN(0, -1, 0, Direction.Axis.Y),
    UP(0, 1, 0, Direction.Axis.Y),
    NORTH(0, 0, -1, Direction.Axis.Z),
    SOUTH(0, 0, 1, Direction.Axis.Z),
    WEST(-1, 0, 0, Direction.Axis.X),
    EAST(1, 0, 0, Direction.Axis.X);

    private final int stepX;
    private final int stepY;
    private final int stepZ;
    private final Direction.Axis axis;

    Direction(int stepX, int stepY, int stepZ, Direction.Axis axis) {
        this.stepX = stepX;
        this.stepY = stepY;
        this.stepZ = stepZ;
        this.axis = axis;
    }

    public int getStepX() { return this.stepX; }

    public int getStepY() { return this.stepY; }

    public int getStepZ() { return this.stepZ; }

    public enum Axis {
        X,
        Y,
        Z;
    }
}
