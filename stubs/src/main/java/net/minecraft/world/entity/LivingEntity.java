// Stand-in for the host: LivingEntity, health, effects, attributes, equipment and the damage/tick pipeline.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ai.Brain;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingHealEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.living.MobEffectEvent;
import net.minecraftforge.eventbus.api.Event;

public abstract class LivingEntity extends Entity {
    protected static final EntityDataAccessor<Byte> DATA_LIVING_ENTITY_FLAGS = SynchedEntityData.m_135353_(LivingEntity.class, EntityDataSerializers.f_135027_);

    public static final EntityDataAccessor<Float> f_20961_ = SynchedEntityData.m_135353_(LivingEntity.class, EntityDataSerializers.f_135029_);

    private final AttributeMap attributes;

    public final Map<MobEffect, MobEffectInstance> f_20945_ = new HashMap<>();

    public boolean f_20948_ = true;

    public boolean swinging;
    public InteractionHand swingingArm;
    public int swingTime;
    public int hurtTime;
    public int hurtDuration;
    public int deathTime;
    public float attackAnim;

    public float f_20883_;

    public float f_20884_;

    public float f_20885_;
    public float yHeadRotO;

    public final WalkAnimationState f_267362_ = new WalkAnimationState();

    public int f_20891_;

    public float f_20898_;
    protected boolean dead;
    @Nullable
    public Player lastHurtByPlayer;
    public int lastHurtByPlayerTime;
    @Nullable
    private LivingEntity lastHurtByMob;
    private int lastHurtByMobTimestamp;
    @Nullable
    private LivingEntity lastHurtMob;
    private int lastHurtMobTimestamp;
    @Nullable
    private DamageSource lastDamageSource;
    private long lastDamageStamp;
    private float absorptionAmount;

    public float xxa;
    public float yya;
    public float zza;
    protected boolean jumping;
    private float speed;

    protected ItemStack useItem = ItemStack.f_41583_;
    protected int useItemRemaining;
    @Nullable
    private InteractionHand usedHand;

    /**
     * Minecraft's LivingEntity leaves item storage abstract for subclasses; this stub keeps hand
     * and armour arrays here for every entity.
     */
    private final ItemStack[] handItems = {ItemStack.f_41583_, ItemStack.f_41583_};
    private final ItemStack[] armorItems = {ItemStack.f_41583_, ItemStack.f_41583_, ItemStack.f_41583_, ItemStack.f_41583_};

    protected Brain<?> brain;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        this.attributes = new AttributeMap(supplierFor(type));
        this.m_21153_(this.m_21233_());
        this.f_20885_ = this.m_146908_();
        this.f_20883_ = this.m_146908_();
        this.brain = makeBrain();
    }

    @SuppressWarnings("unchecked")
    private AttributeSupplier supplierFor(EntityType<? extends LivingEntity> type) {
        if (type != null && DefaultAttributes.hasSupplier(type)) {
            return DefaultAttributes.getSupplier(type);
        }
        if (this instanceof Player) return Player.createAttributes().build();
        if (this instanceof net.minecraft.world.entity.monster.warden.Warden) return net.minecraft.world.entity.monster.warden.Warden.createAttributes().build();
        if (this instanceof net.minecraft.world.entity.monster.MagmaCube) return net.minecraft.world.entity.monster.MagmaCube.createAttributes().build();
        if (this instanceof Monster) return Monster.m_33035_().build();
        if (this instanceof Mob) return Mob.m_21552_().build();
        return m_21183_().build();
    }

    public static AttributeSupplier.Builder m_21183_() {
        return AttributeSupplier.builder()
                .add(Attributes.f_22276_)
                .add(Attributes.f_22278_)
                .add(Attributes.f_22279_)
                .add(Attributes.f_22284_)
                .add(Attributes.f_22285_);
    }

    protected Brain<?> makeBrain() {
        return new Brain<>();
    }

    public Brain<?> m_6274_() {
        return brain;
    }

    @Override
    protected void m_8097_() {
        // Only these two keys are defined here; Minecraft also syncs effect colour, ambience,
        // arrow and stinger counts and the sleeping position.
        this.f_19804_.m_135372_(DATA_LIVING_ENTITY_FLAGS, (byte) 0);
        this.f_19804_.m_135372_(f_20961_, 1.0F);
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        // Unlike Minecraft, no Attributes, FallFlying or Brain data is saved here, only these
        // values and the effects.
        tag.m_128350_("Health", this.m_21223_());
        tag.m_128350_("AbsorptionAmount", this.getAbsorptionAmount());
        tag.m_128376_("HurtTime", (short) this.hurtTime);
        tag.m_128376_("DeathTime", (short) this.deathTime);
        if (!this.f_20945_.isEmpty()) {
            net.minecraft.nbt.ListTag list = new net.minecraft.nbt.ListTag();
            for (MobEffectInstance instance : this.f_20945_.values()) {
                net.minecraft.resources.ResourceLocation key = net.minecraftforge.registries.ForgeRegistries.MOB_EFFECTS.getKey(instance.m_19544_());
                if (key == null) continue;
                CompoundTag e = new CompoundTag();
                e.m_128359_("forge:id", key.toString());
                e.m_128344_("Amplifier", (byte) instance.m_19564_());
                e.m_128405_("Duration", instance.m_19557_());
                e.m_128379_("Ambient", instance.isAmbient());
                e.m_128379_("ShowParticles", instance.isVisible());
                e.m_128379_("ShowIcon", instance.showIcon());
                list.add(e);
            }
            tag.m_128365_("ActiveEffects", list);
        }
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        if (tag.m_128441_("AbsorptionAmount")) this.setAbsorptionAmount(tag.m_128457_("AbsorptionAmount"));
        if (tag.m_128441_("ActiveEffects")) {
            net.minecraft.nbt.ListTag list = tag.m_128437_("ActiveEffects", 10);
            for (int i = 0; i < list.size(); ++i) {
                CompoundTag e = list.m_128728_(i);
                MobEffect effect = net.minecraftforge.registries.ForgeRegistries.MOB_EFFECTS.getValue(new net.minecraft.resources.ResourceLocation(e.m_128461_("forge:id")));
                if (effect != null) {
                    this.f_20945_.put(effect, new MobEffectInstance(effect, e.m_128451_("Duration"), e.m_128445_("Amplifier"),
                            e.m_128471_("Ambient"), e.m_128471_("ShowParticles"), e.m_128471_("ShowIcon")));
                }
            }
        }
        // With no saved attributes and no modifiers re-added for the loaded effects, the health
        // read here is clamped to the maximum from the current attribute map.
        if (tag.m_128441_("Health")) this.m_21153_(tag.m_128457_("Health"));
        this.hurtTime = tag.m_128448_("HurtTime");
        this.deathTime = tag.m_128448_("DeathTime");
    }

    @Override
    public boolean m_142038_() {
        return !this.m_9236_().f_46443_ && this.m_21023_(MobEffects.f_19619_) || super.m_142038_();
    }

    public AttributeMap m_21204_() {
        return attributes;
    }

    @Nullable
    public AttributeInstance m_21051_(Attribute attribute) {
        return attributes.getInstance(attribute);
    }

    public double getAttributeValue(Attribute attribute) {
        return attributes.getValue(attribute);
    }

    public float m_21223_() {
        return this.f_19804_.m_135370_(f_20961_);
    }

    public void m_21153_(float health) {
        this.f_19804_.m_135381_(f_20961_, Math.max(0.0F, Math.min(health, this.m_21233_())));
    }

    public float m_21233_() {
        return (float) getAttributeValue(Attributes.f_22276_);
    }

    public boolean m_21224_() {
        return this.m_21223_() <= 0.0F;
    }

    @Override
    public boolean m_6084_() {
        return !this.m_213877_() && this.m_21223_() > 0.0F;
    }

    public float getAbsorptionAmount() {
        return absorptionAmount;
    }

    public void setAbsorptionAmount(float amount) {
        this.absorptionAmount = Math.max(0.0F, amount);
    }

    public void m_5634_(float amount) {
        LivingHealEvent event = new LivingHealEvent(this, amount);
        if (MinecraftForge.EVENT_BUS.post(event)) return;
        amount = event.getAmount();
        if (amount <= 0.0F) return;
        float health = this.m_21223_();
        if (health > 0.0F) {
            this.m_21153_(health + amount);
        }
    }

    public int m_21230_() {
        return (int) Math.floor(getAttributeValue(Attributes.f_22284_));
    }

    public RandomSource m_217043_() {
        return this.f_19796_;
    }

    public void m_21310_(int ticks) {
        this.f_20891_ = ticks;
    }

    public Collection<MobEffectInstance> m_21220_() {
        return this.f_20945_.values();
    }

    public boolean m_21023_(MobEffect effect) {
        return this.f_20945_.containsKey(effect);
    }

    @Nullable
    public MobEffectInstance m_21124_(MobEffect effect) {
        return this.f_20945_.get(effect);
    }

    public boolean m_7292_(MobEffectInstance instance) {
        return addEffect(instance, null);
    }

    public boolean addEffect(MobEffectInstance instance, @Nullable Entity source) {
        if (!this.m_7301_(instance)) return false;
        MobEffectInstance old = this.f_20945_.get(instance.m_19544_());
        MinecraftForge.EVENT_BUS.post(new MobEffectEvent.Added(this, old, instance, source));
        if (old == null) {
            this.f_20945_.put(instance.m_19544_(), instance);
            this.onEffectAdded(instance, source);
            return true;
        } else if (old.update(instance)) {
            this.onEffectUpdated(old, true, source);
            return true;
        }
        return false;
    }

    public boolean m_7301_(MobEffectInstance instance) {
        MobEffectEvent.Applicable event = new MobEffectEvent.Applicable(this, instance);
        MinecraftForge.EVENT_BUS.post(event);
        if (event.getResult() != Event.Result.DEFAULT) {
            return event.getResult() == Event.Result.ALLOW;
        }
        // When the event leaves DEFAULT, Minecraft still refuses regeneration and poison for
        // undead mobs; this stub allows every effect.
        return true;
    }

    protected void onEffectAdded(MobEffectInstance instance, @Nullable Entity source) {
        this.f_20948_ = true;
        if (!this.m_9236_().f_46443_) {
            instance.m_19544_().addAttributeModifiers(this, this.m_21204_(), instance.m_19564_());
        }
    }

    protected void onEffectUpdated(MobEffectInstance instance, boolean reapply, @Nullable Entity source) {
        this.f_20948_ = true;
        if (reapply && !this.m_9236_().f_46443_) {
            MobEffect effect = instance.m_19544_();
            effect.m_6386_(this, this.m_21204_(), instance.m_19564_());
            effect.addAttributeModifiers(this, this.m_21204_(), instance.m_19564_());
        }
    }

    protected void onEffectRemoved(MobEffectInstance instance) {
        this.f_20948_ = true;
        if (!this.m_9236_().f_46443_) {
            instance.m_19544_().m_6386_(this, this.m_21204_(), instance.m_19564_());
        }
    }

    /**
     * No particles, invisibility refresh or 600-tick re-application happen here, unlike
     * Minecraft's tickEffects; f_20948_ is set but never read in this stub.
     */
    protected void tickEffects() {
        Iterator<MobEffect> it = new ArrayList<>(this.f_20945_.keySet()).iterator();
        while (it.hasNext()) {
            MobEffect effect = it.next();
            MobEffectInstance instance = this.f_20945_.get(effect);
            if (instance == null) continue;
            if (!instance.tick(this, () -> this.onEffectUpdated(instance, true, null))) {
                if (!this.m_9236_().f_46443_ && this.f_20945_.get(effect) == instance) {
                    MinecraftForge.EVENT_BUS.post(new MobEffectEvent.Expired(this, instance));
                    this.f_20945_.remove(effect);
                    this.onEffectRemoved(instance);
                }
            }
        }
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        if (!(this instanceof Player) && MinecraftForge.EVENT_BUS.post(new LivingAttackEvent(this, source, amount))) return false;
        if (this.m_6673_(source)) return false;
        if (this.m_9236_().f_46443_) return false;
        if (this.m_21224_()) return false;
        if (source.m_269533_(DamageTypeTags.IS_FIRE) && this.m_21023_(MobEffects.FIRE_RESISTANCE)) return false;

        // Minecraft's hurt also handles shield blocking, helmet damage, hurt sounds and the hurt
        // entity event; none of that happens in this stub.
        this.f_20891_ = 0;
        boolean fullHit = true;
        if ((float) this.f_19802_ > 10.0F && !source.m_269533_(DamageTypeTags.f_273918_)) {
            if (amount <= this.f_20898_) return false;
            this.m_6475_(source, amount - this.f_20898_);
            this.f_20898_ = amount;
            fullHit = false;
        } else {
            this.f_20898_ = amount;
            this.f_19802_ = 20;
            this.m_6475_(source, amount);
            this.hurtDuration = 10;
            this.hurtTime = this.hurtDuration;
        }

        Entity attacker = source.m_7639_();
        if (attacker != null) {
            if (attacker instanceof LivingEntity living && !source.m_269533_(DamageTypeTags.f_268718_)) {
                this.m_6703_(living);
            }
            if (attacker instanceof Player player) {
                this.lastHurtByPlayerTime = 100;
                this.lastHurtByPlayer = player;
            }
        }

        if (fullHit && attacker != null && !source.m_269533_(DamageTypeTags.NO_IMPACT)) {
            double dx = attacker.m_20185_() - this.m_20185_();
            double dz = attacker.m_20189_() - this.m_20189_();
            while (dx * dx + dz * dz < 1.0E-4D) {
                dx = (Math.random() - Math.random()) * 0.01D;
                dz = (Math.random() - Math.random()) * 0.01D;
            }
            this.knockback(0.4D, dx, dz);
        }

        // No totem of undying check or death sound comes before death here, unlike Minecraft.
        if (this.m_21224_()) {
            this.m_6667_(source);
        }
        this.lastDamageSource = source;
        this.lastDamageStamp = this.m_9236_().m_46467_();
        return true;
    }

    public void m_6475_(DamageSource source, float amount) {
        if (this.m_6673_(source)) return;
        LivingHurtEvent hurt = new LivingHurtEvent(this, source, amount);
        if (MinecraftForge.EVENT_BUS.post(hurt)) return;
        amount = hurt.getAmount();
        if (amount <= 0.0F) return;
        amount = this.getDamageAfterArmorAbsorb(source, amount);
        amount = this.getDamageAfterMagicAbsorb(source, amount);
        float beforeAbsorption = amount;
        amount = Math.max(amount - this.getAbsorptionAmount(), 0.0F);
        this.setAbsorptionAmount(this.getAbsorptionAmount() - (beforeAbsorption - amount));
        LivingDamageEvent damage = new LivingDamageEvent(this, source, amount);
        if (MinecraftForge.EVENT_BUS.post(damage)) return;
        amount = damage.getAmount();
        if (amount != 0.0F) {
            this.m_21153_(this.m_21223_() - amount);
            this.setAbsorptionAmount(this.getAbsorptionAmount() - amount);
        }
    }

    protected float getDamageAfterArmorAbsorb(DamageSource source, float amount) {
        // Armour loses no durability here, whereas Minecraft damages worn armour before applying
        // this formula.
        if (!source.m_269533_(DamageTypeTags.BYPASSES_ARMOR)) {
            float armor = (float) this.m_21230_();
            float toughness = (float) this.getAttributeValue(Attributes.f_22285_);
            float f = 2.0F + toughness / 4.0F;
            float effective = Math.max(armor - amount / f, armor * 0.2F);
            effective = Math.min(effective, 20.0F);
            amount = amount * (1.0F - effective / 25.0F);
        }
        return amount;
    }

    protected float getDamageAfterMagicAbsorb(DamageSource source, float amount) {
        // Enchantment protection is not applied in this stub; Minecraft reduces damage further by
        // protection enchantments on armour after resistance.
        if (source.m_269533_(DamageTypeTags.BYPASSES_EFFECTS)) return amount;
        MobEffectInstance resistance = this.m_21124_(MobEffects.f_19606_);
        if (resistance != null && !source.m_269533_(DamageTypeTags.BYPASSES_RESISTANCE)) {
            int reduction = (resistance.m_19564_() + 1) * 5;
            int remaining = 25 - reduction;
            amount = Math.max(amount * (float) remaining / 25.0F, 0.0F);
        }
        return amount;
    }

    public void knockback(double strength, double dx, double dz) {
        // Forge's LivingKnockBackEvent is not posted here, so handlers cannot change or cancel
        // knockback.
        strength *= 1.0D - this.getAttributeValueOrZero(Attributes.f_22278_);
        if (strength <= 0.0D) return;
        this.f_19812_ = true;
        Vec3 motion = this.m_20184_();
        Vec3 push = new Vec3(dx, 0.0D, dz).m_82541_().m_82490_(strength);
        this.m_20334_(motion.f_82479_ / 2.0D - push.f_82479_,
                this.m_20096_() ? Math.min(0.4D, motion.f_82480_ / 2.0D + strength) : motion.f_82480_,
                motion.f_82481_ / 2.0D - push.f_82481_);
    }

    public boolean m_142582_(Entity target) {
        if (target.m_9236_() != this.m_9236_()) {
            return false;
        }
        Vec3 from = new Vec3(this.m_20185_(), this.m_20188_(), this.m_20189_());
        Vec3 to = new Vec3(target.m_20185_(), target.m_20188_(), target.m_20189_());
        if (from.m_82554_(to) > 128.0) {
            return false;
        }
        return this.m_9236_().m_45547_(new ClipContext(from, to, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this)).m_6662_() == HitResult.Type.MISS;
    }

    @Override
    public boolean m_142535_(float fallDistance, float multiplier, DamageSource source) {
        boolean passengersFell = super.m_142535_(fallDistance, multiplier, source);
        // Jump boost does not lengthen the safe fall here and no LivingFallEvent or fall sound
        // follows, unlike Minecraft with Forge.
        int damage = (int) Math.ceil((fallDistance - 3.0F) * multiplier);
        if (damage <= 0) return passengersFell;
        this.m_6469_(source, damage);
        return true;
    }

    private double getAttributeValueOrZero(Attribute attribute) {
        AttributeInstance instance = this.m_21051_(attribute);
        return instance == null ? 0.0D : instance.m_22135_();
    }

    public void m_6667_(DamageSource source) {
        if (MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(this, source))) return;
        if (this.m_213877_() || this.dead) return;
        Entity killer = source.m_7639_();
        this.dead = true;
        // Minecraft credits the kill to its kill-credit entity with a score value; this stub uses
        // the damage source's entity.
        if (killer instanceof LivingEntity living) {
            living.awardKillScore(this, source);
        }
        if (!this.m_9236_().f_46443_) {
            this.dropAllDeathLoot(source);
        }
        this.m_20124_(Pose.DYING);
    }

    public void awardKillScore(Entity killed, DamageSource source) {
    }

    protected void dropAllDeathLoot(DamageSource source) {
        // Minecraft also drops loot table items and experience and posts LivingDropsEvent; here
        // only the empty dropEquipment runs.
        this.dropEquipment();
    }

    protected void dropEquipment() {
    }

    protected void tickDeath() {
        ++this.deathTime;
        if (this.deathTime >= 20 && !this.m_9236_().f_46443_ && !this.m_213877_()) {
            this.m_142687_(Entity.RemovalReason.KILLED);
        }
    }

    @Override
    public void m_6074_() {
        this.m_6469_(this.m_269291_().genericKill(), Float.MAX_VALUE);
    }

    @Override
    public void m_142687_(Entity.RemovalReason reason) {
        super.m_142687_(reason);
    }

    public boolean m_6779_(LivingEntity target) {
        if (target instanceof Player player && this.m_9236_().m_46791_() == net.minecraft.world.Difficulty.PEACEFUL) {
            return false;
        }
        return target.m_5789_();
    }

    public boolean m_5789_() {
        return !this.isInvulnerable() && this.canBeSeenByAnyone();
    }

    public boolean canBeSeenByAnyone() {
        return !this.m_5833_() && this.m_6084_();
    }

    @Nullable
    public LivingEntity m_21188_() {
        return this.lastHurtByMob;
    }

    public void m_6703_(@Nullable LivingEntity entity) {
        this.lastHurtByMob = entity;
        this.lastHurtByMobTimestamp = this.f_19797_;
    }

    @Nullable
    public LivingEntity m_21214_() {
        return this.lastHurtMob;
    }

    public void m_21335_(Entity entity) {
        if (entity instanceof LivingEntity living) {
            this.lastHurtMob = living;
        } else {
            this.lastHurtMob = null;
        }
        this.lastHurtMobTimestamp = this.f_19797_;
    }

    @Nullable
    public SoundEvent m_5592_() {
        return null;
    }

    public float m_6121_() {
        return 1.0F;
    }

    public float m_6100_() {
        return (this.f_19796_.m_188501_() - this.f_19796_.m_188501_()) * 0.2F + 1.0F;
    }

    public ItemStack m_6844_(EquipmentSlot slot) {
        return switch (slot.getType()) {
            case HAND -> this.handItems[slot.getIndex()];
            case ARMOR -> this.armorItems[slot.getIndex()];
        };
    }

    public void m_8061_(EquipmentSlot slot, ItemStack stack) {
        if (stack == null) stack = ItemStack.f_41583_;
        switch (slot.getType()) {
            case HAND -> this.handItems[slot.getIndex()] = stack;
            case ARMOR -> this.armorItems[slot.getIndex()] = stack;
        }
    }

    public ItemStack m_21120_(InteractionHand hand) {
        if (hand == InteractionHand.MAIN_HAND) return this.m_6844_(EquipmentSlot.MAINHAND);
        if (hand == InteractionHand.OFF_HAND) return this.m_6844_(EquipmentSlot.OFFHAND);
        throw new IllegalArgumentException("Invalid hand " + hand);
    }

    public void m_21008_(InteractionHand hand, ItemStack stack) {
        if (hand == InteractionHand.MAIN_HAND) {
            this.m_8061_(EquipmentSlot.MAINHAND, stack);
        } else if (hand == InteractionHand.OFF_HAND) {
            this.m_8061_(EquipmentSlot.OFFHAND, stack);
        } else {
            throw new IllegalArgumentException("Invalid hand " + hand);
        }
    }

    public ItemStack m_21205_() {
        return this.m_6844_(EquipmentSlot.MAINHAND);
    }

    public ItemStack m_21206_() {
        return this.m_6844_(EquipmentSlot.OFFHAND);
    }

    public void m_21190_(InteractionHand hand) {
    }

    public void m_6674_(InteractionHand hand) {
        this.swing(hand, false);
    }

    public void swing(InteractionHand hand, boolean updateSelf) {
        ItemStack stack = this.m_21120_(hand);
        if (!stack.m_41619_() && stack.onEntitySwing(this)) return;
        // Swing length is fixed at 6 ticks here, ignoring haste and mining fatigue, and updateSelf
        // is unused; Minecraft also sends a swing animation packet from the server.
        if (!this.swinging || this.swingTime >= 3 || this.swingTime < 0) {
            this.swingTime = -1;
            this.swinging = true;
            this.swingingArm = hand;
        }
    }

    protected void updateSwingTime() {
        if (this.swinging) {
            ++this.swingTime;
            if (this.swingTime >= 6) {
                this.swingTime = 0;
                this.swinging = false;
            }
        } else {
            this.swingTime = 0;
        }
        this.attackAnim = this.swingTime / 6.0F;
    }

    public void m_6672_(InteractionHand hand) {
        ItemStack stack = this.m_21120_(hand);
        if (!stack.m_41619_() && !this.m_6117_()) {
            // No LivingEntityUseItemEvent.Start is posted here, so handlers cannot change the
            // duration; Minecraft also sets these flags only on the server.
            int duration = stack.m_41779_();
            if (duration <= 0) return;
            this.useItem = stack;
            this.useItemRemaining = duration;
            this.usedHand = hand;
            this.setLivingEntityFlag(1, true);
            this.setLivingEntityFlag(2, hand == InteractionHand.OFF_HAND);
        }
    }

    public boolean m_6117_() {
        return (this.f_19804_.m_135370_(DATA_LIVING_ENTITY_FLAGS) & 1) != 0;
    }

    public InteractionHand m_7655_() {
        return (this.f_19804_.m_135370_(DATA_LIVING_ENTITY_FLAGS) & 2) != 0 ? InteractionHand.OFF_HAND : InteractionHand.MAIN_HAND;
    }

    public int m_21212_() {
        return this.useItemRemaining;
    }

    public void m_21253_() {
        if (!this.useItem.m_41619_()) {
            this.useItem.m_41674_(this.m_9236_(), this, this.m_21212_());
        }
        this.m_5810_();
    }

    public void m_5810_() {
        this.setLivingEntityFlag(1, false);
        this.useItem = ItemStack.f_41583_;
        this.useItemRemaining = 0;
        this.usedHand = null;
    }

    protected void completeUsingItem() {
        if (this.m_9236_().f_46443_ && !this.m_6117_()) return;
        InteractionHand hand = this.m_7655_();
        if (!this.useItem.equals(this.m_21120_(hand))) {
            this.m_21253_();
            return;
        }
        if (!this.useItem.m_41619_() && this.m_6117_()) {
            // No Finish event, use particles or sounds here, unlike Minecraft with Forge.
            ItemStack result = this.useItem.m_41671_(this.m_9236_(), this);
            if (result != this.useItem) {
                this.m_21008_(hand, result);
            }
            this.m_5810_();
        }
    }

    protected void updatingUsingItem() {
        if (this.m_6117_()) {
            ItemStack inHand = this.m_21120_(this.m_7655_());
            // Reference equality is used here; Minecraft accepts any stack of the same item, posts
            // the Tick event, calls onUseTick and skips completion for items used on release.
            if (inHand == this.useItem) {
                if (--this.useItemRemaining == 0 && !this.m_9236_().f_46443_) {
                    this.completeUsingItem();
                }
            } else {
                this.m_5810_();
            }
        }
    }

    private void setLivingEntityFlag(int mask, boolean value) {
        int flags = this.f_19804_.m_135370_(DATA_LIVING_ENTITY_FLAGS);
        flags = value ? flags | mask : flags & ~mask;
        this.f_19804_.m_135381_(DATA_LIVING_ENTITY_FLAGS, (byte) flags);
    }

    public boolean m_21255_() {
        return this.getSharedFlag(FLAG_FALL_FLYING);
    }

    protected void setFallFlying(boolean value) {
        this.setSharedFlag(FLAG_FALL_FLYING, value);
    }

    protected void updateFallFlying() {
        if (this.m_21255_() && !this.m_9236_().f_46443_) {
            ItemStack chest = this.m_6844_(EquipmentSlot.CHEST);
            // Minecraft also stops gliding under levitation, checks canElytraFly and wears elytra
            // durability; this stub only clears the flag.
            if (this.m_20096_() || this.m_20159_() || !(chest.m_41720_() instanceof net.minecraft.world.item.ElytraItem)) {
                this.setFallFlying(false);
            }
        }
    }

    public float getSpeed() {
        return this.speed;
    }

    public void setJumping(boolean jumping) {
        this.jumping = jumping;
    }

    public void setZza(float zza) {
        this.zza = zza;
    }

    public void setXxa(float xxa) {
        this.xxa = xxa;
    }

    @Override
    public void m_5618_(float rot) {
        this.f_20883_ = rot;
    }

    @Override
    public float m_6080_() {
        return this.f_20885_;
    }

    @Override
    public void m_5616_(float rot) {
        this.f_20885_ = rot;
    }

    public boolean m_20984_(double x, double y, double z, boolean broadcast) {
        double oldX = this.m_20185_();
        double oldY = this.m_20186_();
        double oldZ = this.m_20189_();
        Level level = this.m_9236_();
        double ty = y;
        net.minecraft.core.BlockPos pos = net.minecraft.core.BlockPos.containing(x, y, z);
        boolean floor = false;
        while (!floor && pos.m_123342_() > level.m_141937_()) {
            net.minecraft.core.BlockPos below = pos.m_7495_();
            if (level.m_8055_(below).blocksMotion()) {
                floor = true;
            } else {
                --ty;
                pos = below;
            }
        }
        if (!floor) return false;
        // The broadcast argument is ignored here; Minecraft sends a teleport particle event when
        // it is true.
        this.teleportTo(x, ty, z);
        net.minecraft.world.phys.AABB box = this.m_20191_();
        boolean clear = true;
        for (int bx = (int) Math.floor(box.f_82288_); bx <= (int) Math.floor(box.f_82291_ - 1.0E-7D) && clear; ++bx) {
            for (int by = (int) Math.floor(box.f_82289_); by <= (int) Math.floor(box.f_82292_ - 1.0E-7D) && clear; ++by) {
                for (int bz = (int) Math.floor(box.f_82290_); bz <= (int) Math.floor(box.f_82293_ - 1.0E-7D) && clear; ++bz) {
                    net.minecraft.world.level.block.state.BlockState state = level.m_8055_(new net.minecraft.core.BlockPos(bx, by, bz));
                    if (state.blocksMotion() || state.liquid()) clear = false;
                }
            }
        }
        if (!clear) {
            this.teleportTo(oldX, oldY, oldZ);
            return false;
        }
        this.m_20256_(Vec3.f_82478_);
        return true;
    }

    protected float getJumpPower() {
        // Fixed in this stub; Minecraft scales it by the block jump factor and adds jump boost.
        return 0.42F;
    }

    protected void jumpFromGround() {
        Vec3 motion = this.m_20184_();
        // No sprint boost or Forge jump event here.
        this.m_20334_(motion.f_82479_, this.getJumpPower(), motion.f_82481_);
        this.f_19812_ = true;
    }

    public void travel(Vec3 input) {
        boolean onGround = this.m_20096_();
        // Ground friction is fixed at 0.6 here instead of the block below's; water, lava and
        // elytra movement are also absent.
        float friction = onGround ? 0.6F * 0.91F : 0.91F;
        float accel = onGround ? this.getSpeed() * (0.21600002F / (0.6F * 0.6F * 0.6F)) : 0.02F;
        if (input.m_82556_() > 1.0E-7D) {
            Vec3 dir = input.m_82556_() > 1.0D ? input.m_82541_() : input;
            dir = dir.m_82490_(accel);
            float sin = (float) Math.sin(this.m_146908_() * (Math.PI / 180.0D));
            float cos = (float) Math.cos(this.m_146908_() * (Math.PI / 180.0D));
            Vec3 world = new Vec3(dir.f_82479_ * cos - dir.f_82481_ * sin, dir.f_82480_, dir.f_82481_ * cos + dir.f_82479_ * sin);
            this.m_20256_(this.m_20184_().m_82549_(world));
        }
        this.m_6478_(MoverType.SELF, this.m_20184_());
        Vec3 motion = this.m_20184_();
        double dy = motion.f_82480_;
        if (!this.m_20068_()) {
            dy -= this.m_21023_(MobEffects.SLOW_FALLING) && dy <= 0.0D ? 0.01D : 0.08D;
        }
        // Levitation adds to gravity here, whereas in Minecraft it replaces gravity for that tick.
        if (this.m_21023_(MobEffects.LEVITATION)) {
            dy += (0.05D * (this.m_21124_(MobEffects.LEVITATION).m_19564_() + 1) - motion.f_82480_) * 0.2D;
        }
        this.m_20334_(motion.f_82479_ * friction, dy * 0.98D, motion.f_82481_ * friction);
    }

    @Override
    public void m_8119_() {
        if (MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingTickEvent(this))) return;
        super.m_8119_();
        this.updatingUsingItem();
        this.updateSwingTime();
        // Runs even for removed entities; Minecraft skips aiStep once the entity is removed.
        this.aiStep();
        double dx = this.m_20185_() - this.f_19854_;
        double dz = this.m_20189_() - this.f_19856_;
        float moved = (float) Math.sqrt(dx * dx + dz * dz);
        this.f_267362_.update(Math.min(moved * 4.0F, 1.0F), 0.4F);
        if (this.swinging || moved > 0.0025F) {
            this.f_20883_ = this.m_146908_();
        }
        this.f_20884_ = this.f_20883_;
        this.yHeadRotO = this.f_20885_;
    }

    @Override
    public void m_6075_() {
        // No fire, air supply, drowning or suffocation handling happens here, unlike Minecraft's
        // baseTick.
        super.m_6075_();
        if (this.hurtTime > 0) --this.hurtTime;
        if (this.m_21223_() > this.m_21233_()) this.m_21153_(this.m_21233_());
        if (this.f_19802_ > 0) --this.f_19802_;
        if (this.m_21224_() && !this.m_213877_()) {
            this.tickDeath();
        }
        if (this.lastHurtByPlayerTime > 0) {
            --this.lastHurtByPlayerTime;
        } else {
            this.lastHurtByPlayer = null;
        }
        if (this.lastHurtMob != null && !this.lastHurtMob.m_6084_()) {
            this.lastHurtMob = null;
        }
        if (this.lastHurtByMob != null) {
            if (!this.lastHurtByMob.m_6084_() || this.f_19797_ - this.lastHurtByMobTimestamp > 100) {
                this.m_6703_(null);
            }
        }
        this.tickEffects();
    }

    public void aiStep() {
        Vec3 motion = this.m_20184_();
        double mx = Math.abs(motion.f_82479_) < 0.003D ? 0.0D : motion.f_82479_;
        double my = Math.abs(motion.f_82480_) < 0.003D ? 0.0D : motion.f_82480_;
        double mz = Math.abs(motion.f_82481_) < 0.003D ? 0.0D : motion.f_82481_;
        this.m_20334_(mx, my, mz);
        if (this.isImmobile()) {
            this.jumping = false;
            this.xxa = 0.0F;
            this.zza = 0.0F;
        } else if (this.m_21515_()) {
            this.serverAiStep();
        }
        // No 10-tick delay between jumps here, unlike Minecraft, so holding jump relaunches on
        // each tick on the ground.
        if (this.jumping && this.m_20096_()) {
            this.jumpFromGround();
        }
        this.xxa *= 0.98F;
        this.zza *= 0.98F;
        this.updateFallFlying();
        this.travel(new Vec3(this.xxa, this.yya, this.zza));
        if (this.m_9236_().f_46443_) return;
        // Minecraft does not tick brains here; mobs tick them from their own server step with the
        // level.
        this.brain.tick();
        for (Entity other : this.m_9236_().getEntities(this, this.m_20191_(), e -> e instanceof LivingEntity le && le.m_6084_())) {
            other.m_7334_(this);
        }
    }

    @Override
    public boolean m_6087_() {
        return !this.m_213877_();
    }

    @Nullable
    private net.minecraft.core.BlockPos sleepingPos;

    /**
     * sleepingPos is never assigned in this stub, so this is always false; Minecraft reads a
     * synced sleeping position.
     */
    public boolean m_5803_() {
        return this.sleepingPos != null;
    }

    public boolean m_21515_() {
        return !this.m_9236_().f_46443_;
    }

    protected boolean isImmobile() {
        return this.m_21224_();
    }

    protected void serverAiStep() {
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "[id=" + this.m_19879_() + ", health=" + this.m_21223_() + "/" + this.m_21233_()
                + ", pos=" + this.m_20185_() + "," + this.m_20186_() + "," + this.m_20189_() + "]";
    }
}
