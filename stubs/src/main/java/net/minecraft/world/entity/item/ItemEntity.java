// Stand-in for the host: ItemEntity, a dropped item stack lying in the world (pick-up delay, age, pick-up by players).
package net.minecraft.world.entity.item;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class ItemEntity extends Entity {
    private static final EntityDataAccessor<ItemStack> DATA_ITEM = SynchedEntityData.m_135353_(ItemEntity.class, EntityDataSerializers.f_135033_);
    public static final int LIFETIME = 6000;
    private static final int INFINITE_PICKUP_DELAY = 32767;
    private static final int INFINITE_LIFETIME = -32768;

    private int age;
    private int pickupDelay;
    private int health = 5;
    @Nullable
    private UUID thrower;
    @Nullable
    private UUID target;
    public final float bobOffs;

    public int lifespan = LIFETIME;

    public ItemEntity(EntityType<? extends ItemEntity> type, Level level) {
        super(type, level);
        this.bobOffs = this.f_19796_.m_188501_() * (float) Math.PI * 2.0F;
        this.m_146922_(this.f_19796_.m_188501_() * 360.0F);
    }

    public ItemEntity(Level level, double x, double y, double z, ItemStack stack) {
        this(level, x, y, z, stack, level.f_46441_.m_188500_() * 0.2 - 0.1, 0.2, level.f_46441_.m_188500_() * 0.2 - 0.1);
    }

    public ItemEntity(Level level, double x, double y, double z, ItemStack stack, double dx, double dy, double dz) {
        this(EntityType.ITEM, level);
        this.m_6034_(x, y, z);
        this.m_20334_(dx, dy, dz);
        this.setItem(stack);
    }

    @Override
    protected void m_8097_() {
        this.f_19804_.m_135372_(DATA_ITEM, ItemStack.f_41583_);
    }

    @Override
    public void m_8119_() {
        if (this.getItem().onEntityItemUpdate(this)) return;
        if (this.getItem().m_41619_()) {
            this.m_146870_();
            return;
        }
        super.m_8119_();
        if (this.pickupDelay > 0 && this.pickupDelay != INFINITE_PICKUP_DELAY) {
            --this.pickupDelay;
        }
        this.f_19854_ = this.m_20185_();
        this.f_19855_ = this.m_20186_();
        this.f_19856_ = this.m_20189_();
        Vec3 motion = this.m_20184_();
        // The game's item entity also rises in lava; here only water slows the fall.
        if (this.m_20069_() && motion.f_82480_ < 0.06) {
            this.m_20334_(motion.f_82479_ * 0.99, motion.f_82480_ + (motion.f_82480_ < 0.06 ? 5.0E-4 : 0.0), motion.f_82481_ * 0.99);
        } else if (!this.m_20068_()) {
            this.m_20256_(this.m_20184_().m_82520_(0.0, -0.04, 0.0));
        }
        if (!this.m_20096_() || this.m_20184_().m_165925_() > 1.0E-5 || (this.f_19797_ + this.m_19879_()) % 4 == 0) {
            this.m_6478_(MoverType.SELF, this.m_20184_());
            float friction = this.m_20096_() ? 0.6F * 0.98F : 0.98F;
            this.m_20256_(this.m_20184_().m_82542_(friction, 0.98, friction));
            if (this.m_20096_()) {
                Vec3 m = this.m_20184_();
                if (m.f_82480_ < 0.0) {
                    this.m_20256_(m.m_82542_(1.0, -0.5, 1.0));
                }
            }
        }
        // The game also merges this stack with nearby matching stacks every few ticks; this stub
        // never merges.
        if (this.age != INFINITE_LIFETIME) {
            ++this.age;
        }
        if (!this.m_9236_().f_46443_ && this.age >= this.lifespan) {
            this.m_146870_();
        }
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // Unlike the game, this never spares the stack because of its item, so a nether star in an
        // explosion or a fire-resistant item in fire still takes damage.
        if (this.m_6673_(source)) return false;
        if (this.m_9236_().f_46443_) return true;
        this.markHurt();
        this.health = (int) (this.health - amount);
        if (this.health <= 0) {
            this.m_146870_();
        }
        return true;
    }

    @Override
    public void playerTouch(Player player) {
        if (this.m_9236_().f_46443_) return;
        if (this.pickupDelay > 0) return;
        if (this.target != null && !this.target.equals(player.m_20148_())) return;
        ItemStack stack = this.getItem();
        int count = stack.m_41613_();
        // The game also plays the pick-up animation and records the pick-up statistic here; this
        // stub does neither.
        if (player.m_150109_().add(stack)) {
            if (stack.m_41619_()) {
                this.m_146870_();
                stack.m_41764_(count);
            }
        }
    }

    public ItemStack getItem() {
        return this.f_19804_.m_135370_(DATA_ITEM);
    }

    public void setItem(ItemStack stack) {
        this.f_19804_.m_135381_(DATA_ITEM, stack);
    }

    @Override
    public Component m_7755_() {
        Component custom = this.m_7770_();
        return custom != null ? custom : Component.m_237115_(this.getItem().m_41720_().m_5524_());
    }

    @Override
    public boolean isAttackable() {
        return false;
    }

    public void m_32010_(int delay) {
        this.pickupDelay = delay;
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        tag.m_128376_("Health", (short) this.health);
        tag.m_128376_("Age", (short) this.age);
        tag.m_128376_("PickupDelay", (short) this.pickupDelay);
        tag.m_128405_("Lifespan", this.lifespan);
        if (this.thrower != null) tag.m_128362_("Thrower", this.thrower);
        if (this.target != null) tag.m_128362_("Owner", this.target);
        if (!this.getItem().m_41619_()) {
            tag.m_128365_("Item", this.getItem().m_41739_(new CompoundTag()));
        }
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        this.health = tag.m_128448_("Health");
        this.age = tag.m_128448_("Age");
        if (tag.m_128441_("PickupDelay")) this.pickupDelay = tag.m_128448_("PickupDelay");
        if (tag.m_128441_("Lifespan")) this.lifespan = tag.m_128451_("Lifespan");
        if (tag.m_128403_("Owner")) this.target = tag.m_128342_("Owner");
        if (tag.m_128403_("Thrower")) this.thrower = tag.m_128342_("Thrower");
        this.setItem(ItemStack.m_41712_(tag.m_128469_("Item")));
        if (this.getItem().m_41619_()) {
            this.m_146870_();
        }
    }
}
