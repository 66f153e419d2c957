// Stand-in for the host: Player, a living entity with inventory, abilities, food, cooldowns and item use.
package net.minecraft.world.entity.player;

import javax.annotation.Nullable;

import com.mojang.authlib.GameProfile;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.item.ItemCooldowns;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingAttackEvent;

public abstract class Player extends LivingEntity {
    private final Inventory inventory = new Inventory(this);
    private final Abilities abilities = new Abilities();
    protected FoodData foodData = new FoodData();
    private final ItemCooldowns cooldowns;
    private final GameProfile gameProfile;
    public int experienceLevel;
    public float experienceProgress;
    public int totalExperience;

    public Player(Level level, BlockPos pos, float yRot, GameProfile profile) {
        super(EntityType.f_20532_, level);
        this.gameProfile = profile;
        if (profile != null && profile.getId() != null) {
            this.setUUID(profile.getId());
        }
        // The player is placed at the block's Y here, while Minecraft's constructor uses Y + 1,
        // one block above the given position.
        this.m_7678_(pos.m_123341_() + 0.5D, pos.m_123342_(), pos.m_123343_() + 0.5D, yRot, 0.0F);
        this.cooldowns = this.createItemCooldowns();
    }

    public static AttributeSupplier.Builder createAttributes() {
        return LivingEntity.m_21183_()
                .add(Attributes.f_22281_, 1.0D)
                .add(Attributes.f_22279_, 0.1F)
                .add(Attributes.ATTACK_SPEED)
                .add(Attributes.LUCK);
    }

    protected ItemCooldowns createItemCooldowns() {
        return new ItemCooldowns();
    }

    public GameProfile getGameProfile() {
        return this.gameProfile;
    }

    @Override
    public Component m_7755_() {
        return Component.m_237113_(this.gameProfile != null ? this.gameProfile.getName() : "Player");
    }

    public Inventory m_150109_() {
        return this.inventory;
    }

    public Abilities m_150110_() {
        return this.abilities;
    }

    public FoodData m_36324_() {
        return this.foodData;
    }

    public ItemCooldowns m_36335_() {
        return this.cooldowns;
    }

    public abstract boolean m_7500_();

    @Override
    public abstract boolean m_5833_();

    public void m_5661_(Component message, boolean actionBar) {
    }

    /**
     * There is no score increase here, while Minecraft's method adds the points to the player's
     * score before updating level and progress.
     */
    public void giveExperiencePoints(int xp) {
        this.experienceProgress += (float) xp / (float) this.getXpNeededForNextLevel();
        this.totalExperience = Math.max(0, Math.min(this.totalExperience + xp, Integer.MAX_VALUE));
        while (this.experienceProgress < 0.0F) {
            float f = this.experienceProgress * (float) this.getXpNeededForNextLevel();
            if (this.experienceLevel > 0) {
                --this.experienceLevel;
                this.experienceProgress = 1.0F + f / (float) this.getXpNeededForNextLevel();
            } else {
                this.experienceLevel = 0;
                this.experienceProgress = 0.0F;
            }
        }
        while (this.experienceProgress >= 1.0F) {
            this.experienceProgress = (this.experienceProgress - 1.0F) * (float) this.getXpNeededForNextLevel();
            ++this.experienceLevel;
            this.experienceProgress /= (float) this.getXpNeededForNextLevel();
        }
    }

    public int getXpNeededForNextLevel() {
        if (this.experienceLevel >= 30) return 112 + (this.experienceLevel - 30) * 9;
        return this.experienceLevel >= 15 ? 37 + (this.experienceLevel - 15) * 5 : 7 + this.experienceLevel * 2;
    }

    public void m_213846_(Component message) {
        this.m_5661_(message, false);
    }

    public double getEntityReach() {
        return this.m_7500_() ? 5.0D : 3.0D;
    }

    @Override
    public ItemStack m_6844_(EquipmentSlot slot) {
        return switch (slot) {
            case MAINHAND -> this.inventory.getSelected();
            case OFFHAND -> this.inventory.offhand.get(0);
            default -> this.inventory.armor.get(slot.getIndex());
        };
    }

    @Override
    public void m_8061_(EquipmentSlot slot, ItemStack stack) {
        if (stack == null) stack = ItemStack.f_41583_;
        switch (slot) {
            case MAINHAND -> this.inventory.m_6836_(this.inventory.selected, stack);
            case OFFHAND -> this.inventory.offhand.set(0, stack);
            default -> this.inventory.armor.set(slot.getIndex(), stack);
        }
    }

    @Nullable
    public ItemEntity drop(ItemStack stack, boolean dropAround, boolean includeThrowerName) {
        if (stack.m_41619_()) return null;
        ItemEntity item = new ItemEntity(this.m_9236_(), this.m_20185_(), this.m_20188_() - 0.3D, this.m_20189_(), stack);
        item.m_32010_(40);
        if (dropAround) {
            float f = this.f_19796_.m_188501_() * 0.5F;
            float a = this.f_19796_.m_188501_() * ((float) Math.PI * 2F);
            item.m_20334_(-Math.sin(a) * f, 0.2D, Math.cos(a) * f);
        } else {
            Vec3 look = this.m_20154_().m_82490_(0.3D);
            item.m_20334_(look.f_82479_, look.f_82480_ + 0.1D, look.f_82481_);
        }
        if (!this.m_9236_().f_46443_) {
            this.m_9236_().m_7967_(item);
        }
        return item;
    }

    @Override
    protected void dropEquipment() {
        super.dropEquipment();
        // The whole inventory is dropped regardless of the keepInventory game rule, which
        // Minecraft checks first.
        this.inventory.dropAll();
    }

    public void m_36321_() {
        this.setFallFlying(false);
    }

    public void startFallFlying() {
        this.setFallFlying(true);
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        if (MinecraftForge.EVENT_BUS.post(new LivingAttackEvent(this, source, amount))) return false;
        if (this.m_6673_(source)) return false;
        if (this.abilities.f_35934_ && !source.m_269533_(DamageTypeTags.BYPASSES_INVULNERABILITY)) return false;
        this.f_20891_ = 0;
        if (this.m_21224_()) return false;
        if (source.scalesWithDifficulty()) {
            switch (this.m_9236_().m_46791_()) {
                case PEACEFUL -> amount = 0.0F;
                case EASY -> amount = Math.min(amount / 2.0F + 1.0F, amount);
                case HARD -> amount = amount * 3.0F / 2.0F;
                default -> { }
            }
        }
        return amount == 0.0F ? false : super.m_6469_(source, amount);
    }

    @Override
    public boolean m_6779_(LivingEntity target) {
        return true;
    }

    public void m_5706_(Entity target) {
        ItemStack stack = this.m_21205_();
        if (!stack.m_41619_() && stack.m_41720_().onLeftClickEntity(stack, this, target)) return;
        if (!target.isAttackable()) return;
        float damage = (float) this.getAttributeValue(Attributes.f_22281_);
        if (damage <= 0.0F) return;
        boolean hurt = target.m_6469_(this.m_269291_().playerAttack(this), damage);
        if (hurt) {
            if (target instanceof LivingEntity living) {
                // A fixed 0.5 knockback is applied on every hit here. Minecraft knocks back only
                // when the knockback enchantment or sprinting gives a bonus, scales damage by
                // attack strength and adds critical and sweep hits, none of which happen in this
                // stub.
                living.knockback(0.5D, Math.sin(this.m_146908_() * (Math.PI / 180.0D)), -Math.cos(this.m_146908_() * (Math.PI / 180.0D)));
                if (!stack.m_41619_()) {
                    stack.m_41640_(living, this);
                }
            }
            this.m_21335_(target);
            this.m_36324_().addExhaustion(0.1F);
        }
    }

    public InteractionResult m_36157_(Entity entity, InteractionHand hand) {
        if (this.m_5833_()) return InteractionResult.PASS;
        ItemStack stack = this.m_21120_(hand);
        ItemStack copy = stack.m_41777_();
        // The target entity's own interact handler is never called here, while Minecraft asks the
        // entity first and uses the held item only if that does not consume the action.
        if (!stack.m_41619_() && entity instanceof LivingEntity living) {
            if (this.m_7500_()) stack = copy;
            InteractionResult itemResult = stack.m_41647_(this, living, hand);
            if (itemResult.m_19077_()) {
                if (stack.m_41619_() && !this.m_7500_()) {
                    this.m_21008_(hand, ItemStack.f_41583_);
                }
                return itemResult;
            }
        }
        return InteractionResult.PASS;
    }

    @Override
    public void m_8119_() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, this));
        this.f_19794_ = this.m_5833_();
        super.m_8119_();
        if (!this.m_9236_().f_46443_) {
            this.foodData.tick(this);
        }
        this.cooldowns.m_41518_();
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, this));
    }

    @Override
    public void aiStep() {
        this.inventory.tick();
        if (this.abilities.flying) {
            Vec3 motion = this.m_20184_();
            super.aiStep();
            this.m_20334_(this.m_20184_().f_82479_, motion.f_82480_ * 0.6D, this.m_20184_().f_82481_);
        } else {
            super.aiStep();
        }
        if (this.m_20096_() && this.abilities.flying && !this.abilities.mayfly) {
            this.abilities.flying = false;
        }
    }

    @Override
    protected boolean isImmobile() {
        return super.isImmobile();
    }
}
