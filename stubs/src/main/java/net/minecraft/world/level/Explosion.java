// Stand-in for the host: Explosion, vanilla's ray-based block breaking plus distance-scaled damage and push for entities.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

import javax.annotation.Nullable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Explosion {
    private final boolean fire;
    private final Explosion.BlockInteraction blockInteraction;
    private final RandomSource random = RandomSource.create();
    private final Level level;
    private final double x;
    private final double y;
    private final double z;
    @Nullable
    private final Entity source;
    private final float radius;
    private final DamageSource damageSource;
    private final List<BlockPos> toBlow = new ArrayList<>();
    private final Map<Player, Vec3> hitPlayers = new HashMap<>();
    private final List<Entity> hitEntities = new ArrayList<>();

    public Explosion(Level level, @Nullable Entity source, @Nullable DamageSource damageSource, double x, double y, double z,
                     float radius, boolean fire, Explosion.BlockInteraction interaction) {
        this.level = level;
        this.source = source;
        this.radius = radius;
        this.x = x;
        this.y = y;
        this.z = z;
        this.fire = fire;
        this.blockInteraction = interaction;
        this.damageSource = damageSource == null
                ? level.m_269111_().m_269036_(this.getDirectSourceEntity(), this.getIndirectSourceEntity())
                : damageSource;
    }

    public static float getSeenPercent(Vec3 centre, Entity entity) {
        AABB box = entity.m_20191_();
        double sx = 1.0 / ((box.f_82291_ - box.f_82288_) * 2.0 + 1.0);
        double sy = 1.0 / ((box.f_82292_ - box.f_82289_) * 2.0 + 1.0);
        double sz = 1.0 / ((box.f_82293_ - box.f_82290_) * 2.0 + 1.0);
        double ox = (1.0 - Math.floor(1.0 / sx) * sx) / 2.0;
        double oz = (1.0 - Math.floor(1.0 / sz) * sz) / 2.0;
        if (sx < 0.0 || sy < 0.0 || sz < 0.0) return 0.0F;
        int clear = 0;
        int total = 0;
        for (double a = 0.0; a <= 1.0; a += sx) {
            for (double b = 0.0; b <= 1.0; b += sy) {
                for (double c = 0.0; c <= 1.0; c += sz) {
                    Vec3 from = new Vec3(Mth.m_14139_(a, box.f_82288_, box.f_82291_) + ox, Mth.m_14139_(b, box.f_82289_, box.f_82292_), Mth.m_14139_(c, box.f_82290_, box.f_82293_) + oz);
                    HitResult hit = entity.m_9236_().m_45547_(new ClipContext(from, centre, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity));
                    if (hit.m_6662_() == HitResult.Type.MISS) clear++;
                    total++;
                }
            }
        }
        return total == 0 ? 0.0F : (float) clear / (float) total;
    }

    public void explode() {
        Set<BlockPos> blocks = new LinkedHashSet<>();
        for (int i = 0; i < 16; i++) {
            for (int j = 0; j < 16; j++) {
                for (int k = 0; k < 16; k++) {
                    if (i != 0 && i != 15 && j != 0 && j != 15 && k != 0 && k != 15) continue;
                    double dx = i / 15.0F * 2.0F - 1.0F;
                    double dy = j / 15.0F * 2.0F - 1.0F;
                    double dz = k / 15.0F * 2.0F - 1.0F;
                    double len = Math.sqrt(dx * dx + dy * dy + dz * dz);
                    dx /= len;
                    dy /= len;
                    dz /= len;
                    float power = this.radius * (0.7F + this.level.f_46441_.m_188501_() * 0.6F);
                    double px = this.x;
                    double py = this.y;
                    double pz = this.z;
                    for (; power > 0.0F; power -= 0.22500001F) {
                        BlockPos pos = BlockPos.containing(px, py, pz);
                        if (this.level.isOutsideBuildHeight(pos)) break;
                        BlockState state = this.level.m_8055_(pos);
                        FluidState fluid = state.m_60819_();
                        // Resistance comes straight from the block state, skipping the fluid's own
                        // resistance and the damage calculator vanilla consults.
                        if (!state.m_60795_() || !fluid.m_76178_()) {
                            power -= (state.getExplosionResistance() + 0.3F) * 0.3F;
                        }
                        // Unlike vanilla, air positions never enter the list, so fire can only
                        // land where a block was broken.
                        if (power > 0.0F && !state.m_60795_()) blocks.add(pos);
                        px += dx * 0.3F;
                        py += dy * 0.3F;
                        pz += dz * 0.3F;
                    }
                }
            }
        }
        this.toBlow.addAll(blocks);

        float diameter = this.radius * 2.0F;
        AABB area = new AABB(Math.floor(this.x - diameter - 1.0), Math.floor(this.y - diameter - 1.0), Math.floor(this.z - diameter - 1.0),
                Math.floor(this.x + diameter + 1.0), Math.floor(this.y + diameter + 1.0), Math.floor(this.z + diameter + 1.0));
        // Takes every entity, spectators included; vanilla filters out spectators and
        // explosion-immune entities.
        List<Entity> entities = this.level.getEntities(this.source, area, e -> true);
        Vec3 centre = new Vec3(this.x, this.y, this.z);
        for (Entity entity : entities) {
            double dist = Math.sqrt(entity.m_20275_(this.x, this.y, this.z)) / diameter;
            if (dist > 1.0) continue;
            double dx = entity.m_20185_() - this.x;
            // Always measures to eye height; vanilla uses feet height for primed TNT.
            double dy = entity.m_20188_() - this.y;
            double dz = entity.m_20189_() - this.z;
            double len = Math.sqrt(dx * dx + dy * dy + dz * dz);
            if (len == 0.0) continue;
            dx /= len;
            dy /= len;
            dz /= len;
            double seen = getSeenPercent(centre, entity);
            double impact = (1.0 - dist) * seen;
            this.hitEntities.add(entity);
            entity.m_6469_(this.damageSource, (float) (int) ((impact * impact + impact) / 2.0 * 7.0 * diameter + 1.0));
            // Push is not reduced by blast protection as in vanilla.
            entity.m_20256_(entity.m_20184_().m_82520_(dx * impact, dy * impact, dz * impact));
            // Only spectators are skipped; vanilla also skips flying creative players.
            if (entity instanceof Player player && !player.m_5833_()) {
                this.hitPlayers.put(player, new Vec3(dx * impact, dy * impact, dz * impact));
            }
        }
    }

    /**
     * Blocks become plain air: no drops, sounds, particles or block callbacks, and spawnParticles
     * is ignored.
     */
    public void finalizeExplosion(boolean spawnParticles) {
        if (this.interactsWithBlocks()) {
            for (BlockPos pos : this.toBlow) {
                if (!this.level.m_8055_(pos).m_60795_()) {
                    this.level.m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
                }
            }
        }
        if (this.fire) {
            for (BlockPos pos : this.toBlow) {
                if (this.random.m_188503_(3) == 0 && this.level.m_8055_(pos).m_60795_()
                        && this.level.m_8055_(pos.m_7495_()).m_60804_(this.level, pos.m_7495_())) {
                    // Uses plain fire; vanilla picks the fire state suited to the position.
                    this.level.m_7731_(pos, Blocks.FIRE.m_49966_(), 3);
                }
            }
        }
    }

    public boolean interactsWithBlocks() {
        return this.blockInteraction != Explosion.BlockInteraction.KEEP;
    }

    @Nullable
    public Entity getDirectSourceEntity() { return this.source; }

    @Nullable
    public LivingEntity getIndirectSourceEntity() {
        // Lacks vanilla's primed-TNT case, which credits the TNT's owner.
        if (this.source == null) return null;
        if (this.source instanceof LivingEntity le) return le;
        if (this.source instanceof Projectile p && p.m_19749_() instanceof LivingEntity owner) return owner;
        return null;
    }

    public enum BlockInteraction {
        KEEP,
        DESTROY,
        DESTROY_WITH_DECAY
    }
}
