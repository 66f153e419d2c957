// Stand-in for the host: BlockGetter, read access to blocks (with the block ray cast).
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.Mth;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

import javax.annotation.Nullable;

public interface BlockGetter extends LevelHeightAccessor {
    @Nullable
    BlockEntity m_7702_(BlockPos pos);

    BlockState m_8055_(BlockPos pos);

    default BlockHitResult m_45547_(ClipContext context) {
        Vec3 from = context.getFrom();
        Vec3 to = context.getTo();
        if (from.equals(to)) {
            return BlockHitResult.miss(to, Direction.UP, BlockPos.containing(to));
        }
        double x0 = Mth.m_14139_(-1.0E-7, to.f_82479_, from.f_82479_);
        double y0 = Mth.m_14139_(-1.0E-7, to.f_82480_, from.f_82480_);
        double z0 = Mth.m_14139_(-1.0E-7, to.f_82481_, from.f_82481_);
        double x1 = Mth.m_14139_(-1.0E-7, from.f_82479_, to.f_82479_);
        double y1 = Mth.m_14139_(-1.0E-7, from.f_82480_, to.f_82480_);
        double z1 = Mth.m_14139_(-1.0E-7, from.f_82481_, to.f_82481_);
        int bx = Mth.m_14107_(x1);
        int by = Mth.m_14107_(y1);
        int bz = Mth.m_14107_(z1);
        BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos(bx, by, bz);
        BlockHitResult hit = this.clipBlock(context, pos.immutable(), from, to);
        if (hit != null) return hit;
        double dx = x0 - x1;
        double dy = y0 - y1;
        double dz = z0 - z1;
        int sx = (int) Math.signum(dx);
        int sy = (int) Math.signum(dy);
        int sz = (int) Math.signum(dz);
        double tdx = sx == 0 ? Double.MAX_VALUE : (double) sx / dx;
        double tdy = sy == 0 ? Double.MAX_VALUE : (double) sy / dy;
        double tdz = sz == 0 ? Double.MAX_VALUE : (double) sz / dz;
        double tx = tdx * (sx > 0 ? 1.0 - Mth.frac(x1) : Mth.frac(x1));
        double ty = tdy * (sy > 0 ? 1.0 - Mth.frac(y1) : Mth.frac(y1));
        double tz = tdz * (sz > 0 ? 1.0 - Mth.frac(z1) : Mth.frac(z1));
        while (tx <= 1.0 || ty <= 1.0 || tz <= 1.0) {
            if (tx < ty) {
                if (tx < tz) {
                    bx += sx;
                    tx += tdx;
                } else {
                    bz += sz;
                    tz += tdz;
                }
            } else if (ty < tz) {
                by += sy;
                ty += tdy;
            } else {
                bz += sz;
                tz += tdz;
            }
            hit = this.clipBlock(context, new BlockPos(bx, by, bz), from, to);
            if (hit != null) return hit;
        }
        Vec3 d = from.m_82546_(to);
        return BlockHitResult.miss(to, nearestFace(d.f_82479_, d.f_82480_, d.f_82481_), BlockPos.containing(to));
    }

    @Nullable
    private BlockHitResult clipBlock(ClipContext context, BlockPos pos, Vec3 from, Vec3 to) {
        BlockState state = this.m_8055_(pos);
        AABB box = null;
        if (!state.m_60795_()) {
            box = switch (context.getBlockMode()) {
                // FALLDAMAGE_RESETTING takes each block's collision box here. The game gives a
                // full cube only to blocks tagged as fall-damage resetting and gives all others no
                // shape.
                case COLLIDER, FALLDAMAGE_RESETTING -> state.getCollisionBox(pos);
                case OUTLINE, VISUAL -> state.getOutlineBox(pos);
            };
        }
        BlockHitResult blockHit = box == null ? null : clipBox(box, pos, from, to);
        FluidState fluid = state.m_60819_();
        BlockHitResult fluidHit = null;
        boolean fluidCounts = !fluid.m_76178_() && switch (context.getFluidMode()) {
            case NONE -> false;
            case SOURCE_ONLY -> fluid.isSource();
            case ANY -> true;
            case WATER -> fluid.is(net.minecraft.world.level.material.Fluids.WATER);
        };
        if (fluidCounts) {
            // The height is amount/9 with no check of the block above, so a source under the same
            // fluid stays 8/9 tall. The game's fluid shape fills the whole block when the fluid
            // above matches.
            double h = fluid.getAmount() / 9.0F;
            AABB fbox = new AABB(pos.m_123341_(), pos.m_123342_(), pos.m_123343_(), pos.m_123341_() + 1, pos.m_123342_() + Math.max(h, 0.1), pos.m_123343_() + 1);
            fluidHit = clipBox(fbox, pos, from, to);
        }
        if (blockHit == null) return fluidHit;
        if (fluidHit == null) return blockHit;
        return from.m_82557_(blockHit.m_82450_()) <= from.m_82557_(fluidHit.m_82450_()) ? blockHit : fluidHit;
    }

    @Nullable
    private static BlockHitResult clipBox(AABB box, BlockPos pos, Vec3 from, Vec3 to) {
        if (from.f_82479_ >= box.f_82288_ && from.f_82479_ < box.f_82291_ && from.f_82480_ >= box.f_82289_
                && from.f_82480_ < box.f_82292_ && from.f_82481_ >= box.f_82290_ && from.f_82481_ < box.f_82293_) {
            // A ray that starts inside the box hits at its start point, facing UP. The game
            // instead reports a point just ahead of the start and the face opposite the ray's
            // direction.
            return new BlockHitResult(from, Direction.UP, pos, true);
        }
        double[] o = {from.f_82479_, from.f_82480_, from.f_82481_};
        double[] d = {to.f_82479_ - from.f_82479_, to.f_82480_ - from.f_82480_, to.f_82481_ - from.f_82481_};
        double[] min = {box.f_82288_, box.f_82289_, box.f_82290_};
        double[] max = {box.f_82291_, box.f_82292_, box.f_82293_};
        double tEnter = 0.0;
        double tExit = 1.0;
        int enterAxis = -1;
        boolean enterNegative = false;
        for (int a = 0; a < 3; a++) {
            if (Math.abs(d[a]) < 1.0E-12) {
                if (o[a] < min[a] || o[a] > max[a]) return null;
                continue;
            }
            double t1 = (min[a] - o[a]) / d[a];
            double t2 = (max[a] - o[a]) / d[a];
            boolean negFace = true;
            if (t1 > t2) {
                double t = t1;
                t1 = t2;
                t2 = t;
                negFace = false;
            }
            if (t1 > tEnter) {
                tEnter = t1;
                enterAxis = a;
                enterNegative = negFace;
            }
            if (t2 < tExit) tExit = t2;
            if (tEnter > tExit) return null;
        }
        if (enterAxis < 0) return null;
        Vec3 p = new Vec3(o[0] + d[0] * tEnter, o[1] + d[1] * tEnter, o[2] + d[2] * tEnter);
        Direction face = switch (enterAxis) {
            case 0 -> enterNegative ? Direction.WEST : Direction.EAST;
            case 1 -> enterNegative ? Direction.DOWN : Direction.UP;
            default -> enterNegative ? Direction.NORTH : Direction.SOUTH;
        };
        return new BlockHitResult(p, face, pos, false);
    }

    private static Direction nearestFace(double x, double y, double z) {
        double ax = Math.abs(x), ay = Math.abs(y), az = Math.abs(z);
        if (ax >= ay && ax >= az) return x > 0 ? Direction.EAST : Direction.WEST;
        if (ay >= az) return y > 0 ? Direction.UP : Direction.DOWN;
        return z > 0 ? Direction.SOUTH : Direction.NORTH;
    }
}
