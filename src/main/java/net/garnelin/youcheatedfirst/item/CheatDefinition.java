package net.garnelin.youcheatedfirst.item;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.garnelin.youcheatedfirst.init.YCFModItems;

/**
 * Definitions of all cheat types.
 */
public enum CheatDefinition {
    /**
     * The constant name is what gets stored in "CheatType" through name(), not nbtKey, so renaming
     * or removing a constant makes fromNbt return null for existing stacks. Arguments are nbtKey,
     * item key, tooltip key, isInt, maxLevel, rarity, tooltipLines, showInCreative. Boolean cheats
     * all use maxLevel 1, while integer cheats range from 2 to 4, and every entry currently passes
     * showInCreative true.
     */
    REGENERATION_CHEAT_CHEAT("Regeneration", "item.youcheatedfirst.regeneration_cheat", "regeneration_cheat", true, 3, Rarity.EPIC, 4, true),
    REGENERATION_AFTER_HIT_CHEAT_CHEAT("RAH", "item.youcheatedfirst.regeneration_after_hit_cheat", "regeneration_after_hit_cheat", true, 3, Rarity.UNCOMMON, 4, true),
    RADIAL_ARROW_CHEAT_CHEAT("RadialArrow", "item.youcheatedfirst.radial_arrow_cheat", "radial_arrow_cheat", true, 3, Rarity.RARE, 4, true),
    RESPAWNING_CHEAT_CHEAT("Respawning", "item.youcheatedfirst.respawning_cheat", "respawning_cheat", true, 3, Rarity.UNCOMMON, 5, true),
    TELEPORTATION_CHEAT_CHEAT("Teleportation", "item.youcheatedfirst.teleportation_cheat", "teleportation_cheat", false, 1, Rarity.UNCOMMON, 2, true),
    ENHANCEMENT_CHEAT("Enhancement", "item.youcheatedfirst.enhancement_cheat", "enhancement_cheat", false, 1, Rarity.RARE, 2, true),
    DAMAGE_CAP_CHEAT("DamageCap", "item.youcheatedfirst.damage_cap_cheat", "damage_cap_cheat", true, 3, Rarity.EPIC, 7, true),
    ANTI_FLYING_CHEAT_CHEAT("AntiFlying", "item.youcheatedfirst.antiflying_cheat", "anti_flying_cheat", false, 1, Rarity.UNCOMMON, 2, true),
    IFRAMES_REMOVER_CHEAT_CHEAT("IFramesRemover", "item.youcheatedfirst.iframes_remover_cheat", "iframes_remover_cheat", false, 1, Rarity.EPIC, 3, true),
    ANTI_HEALING_CHEAT("AntiHealing", "item.youcheatedfirst.antihealing_cheat", "anti_healing_cheat", false, 1, Rarity.UNCOMMON, 3, true),
    REFLECTION_CHEAT("Reflection", "item.youcheatedfirst.reflection_cheat", "reflection_cheat", true, 2, Rarity.RARE, 5, true),
    EXPLOSIVE_PROJECTILE_CHEAT("ExpProj", "item.youcheatedfirst.explosive_projectile_cheat", "explosive_projectile_cheat", true, 3, Rarity.UNCOMMON, 5, true),
    TIPPED_PROJECTILE_CHEAT("TipProj", "item.youcheatedfirst.tipped_projectile_cheat", "tipped_projectile_cheat", true, 3, Rarity.RARE, 6, true),
    REBELLION_CHEAT("Rebellion", "item.youcheatedfirst.rebellion_cheat", "rebellion_cheat", true, 3, Rarity.EPIC, 6, true),
    STEADFAST_CHEAT("SteadFast", "item.youcheatedfirst.steadfast_cheat", "steadfast_cheat", false, 1, Rarity.UNCOMMON, 2, true),
    POTION_FIRING_CHEAT("PotFir", "item.youcheatedfirst.potion_firing_cheat", "potion_firing_cheat", true, 4, Rarity.RARE, 6, true),
    EGG_PROJECTILE_CHEAT("EggProj", "item.youcheatedfirst.egg_projectile_cheat", "egg_projectile_cheat", true, 3, Rarity.EPIC, 7, true),
    PURIFICATION_CHEAT("Purification", "item.youcheatedfirst.purification_cheat", "purification_cheat", true, 4, Rarity.UNCOMMON, 6, true),
    CHAOS_CHEAT("Chaos", "item.youcheatedfirst.chaos_cheat", "chaos_cheat", true, 3, Rarity.EPIC, 5, true),
    BERSERK_CHEAT("Berserk", "item.youcheatedfirst.berserk_cheat", "berserk_cheat", false, 1, Rarity.EPIC, 7, true),
    DODGE_CHEAT("Dodge", "item.youcheatedfirst.dodge_cheat", "dodge_cheat", true, 3, Rarity.RARE, 4, true),
    MAG_SPAWN_CHEAT("MAGSpawner", "item.youcheatedfirst.mag_spawn_cheat", "mag_spawn_cheat", true, 3, Rarity.EPIC, 7, true),
    LIGHTNING_CHEAT("Lightning", "item.youcheatedfirst.lightning_cheat", "lightning_cheat", true, 3, Rarity.UNCOMMON, 5, true),
    TOUGHNESS_CHEAT("Toughness", "item.youcheatedfirst.toughness_cheat", "toughness_cheat", false, 1, Rarity.EPIC, 4, true),
    ATTRACTION_CHEAT("Attraction", "item.youcheatedfirst.attraction_cheat", "attraction_cheat", false, 1, Rarity.RARE, 2, true),
    LONG_SIGHT_CHEAT("LongSight", "item.youcheatedfirst.long_sight_cheat", "long_sight_cheat", false, 1, Rarity.COMMON, 2, true),
    DAMAGE_FLASK_CHEAT("DamageFlask", "item.youcheatedfirst.damage_flask_cheat", "damage_flask_cheat", false, 1, Rarity.COMMON, 2, true),
    HEALING_SUPPRESSION_CHEAT("HS", "item.youcheatedfirst.healing_suppression_cheat", "healing_suppression_cheat", false, 1, Rarity.UNCOMMON, 2, true),
    DETONATION_CHEAT("Detonation", "item.youcheatedfirst.detonation_cheat", "detonation_cheat", false, 1, Rarity.RARE, 2, true),
    TRIAL_CHEAT("Trial", "item.youcheatedfirst.trial_cheat", "trial_cheat", true, 3, Rarity.RARE, 5, true),
    WEBBER_CHEAT("Webber", "item.youcheatedfirst.webber_cheat", "webber_cheat", false, 1, Rarity.COMMON, 2, true),
    DISARMING_CHEAT("Disarming", "item.youcheatedfirst.disarming_cheat", "disarming_cheat", true, 3, Rarity.RARE, 5, true),
    FROST_CHEAT("Frost", "item.youcheatedfirst.frost_cheat", "frost_cheat", false, 1, Rarity.COMMON, 2, true),
    MINOR_DAMAGE_IMMUNITY_CHEAT("MDI", "item.youcheatedfirst.minor_damage_immunity_cheat", "minor_damage_immunity_cheat", false, 1, Rarity.RARE, 2, true),
    CANCEL_REMOVAL_CHEAT("CancelRemoval", "item.youcheatedfirst.cancel_removal_cheat", "cancel_removal_cheat", false, 1, Rarity.EPIC, 2, true),
    RIDE_CHEAT("Ride", "item.youcheatedfirst.ride_cheat", "ride_cheat", false, 1, Rarity.COMMON, 2, true),
    JOHNNY_CHEAT("Johnny", "item.youcheatedfirst.johnny_cheat", "johnny_cheat", false, 1, Rarity.COMMON, 2, true),
    ;

    // The NBT key of the cheat
    public final String nbtKey;
    // The translation key for the item name
    public final String itemTranslationKey;
    // The tooltip key for the item tooltip
    public final String tooltipKey;
    // Whether the cheat is an integer cheat rather than a boolean one
    public final boolean isInt;
    // The maximum level for the cheat
    public final int maxLevel;
    // The rarity of the cheat
    public final Rarity rarity;
    // The number of tooltip lines for the cheat
    public final int tooltipLines;
    // Whether the cheat should be shown in creative mode
    public final boolean showInCreative;

    
    /**
     * Values are stored as given with no checks, so maxLevel and tooltipLines are only as
     * consistent as the entries above.
     */
    CheatDefinition(String nbtKey, String itemTranslationKey, String tooltipKey, boolean isInt, int maxLevel, Rarity rarity, int tooltipLines, boolean showInCreative) {
        this.nbtKey = nbtKey;
        this.itemTranslationKey = itemTranslationKey;
        this.tooltipKey = tooltipKey;
        this.isInt = isInt;
        this.maxLevel = maxLevel;
        this.rarity = rarity;
        this.tooltipLines = tooltipLines;
        this.showInCreative = showInCreative;
    }


    /**
     * Parses the cheat type from the NBT tag
     * @param tag The NBT tag to parse
     * @return The cheat type. Null, if no cheat type was found
     */
    public static CheatDefinition fromNbt(CompoundTag tag) {
        // A stack that was never given a type returns null here instead of reaching valueOf; the
        // tag itself must not be null, since only IllegalArgumentException is caught.
        if (!tag.m_128441_("CheatType")) return null;
        try {
            // valueOf matches the exact, case-sensitive constant name, so a stored name that no
            // longer exists throws and is turned into null below.
            return valueOf(tag.m_128461_("CheatType"));
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
    


    /**
     * Returns an item stack of this cheat type without a tier
     * @return The item stack
     */
    public ItemStack makeStack() {
        // CHEAT_ITEM.get() requires item registration to have finished, so this must not run
        // during static initialisation.
        ItemStack stack = new ItemStack(YCFModItems.CHEAT_ITEM.get());
        // fromNbt reads this name back with valueOf, so both sides must use the constant name.
        stack.m_41784_().m_128359_("CheatType", this.name());
        return stack;
    }


    /**
     * Returns an item stack of this cheat type with a specific tier
     * @param tier The tier of the cheat item
     * @return The item stack
     */
    public ItemStack makeStack(int tier) {
        ItemStack stack = makeStack();
        // Tier is written as given and never clamped to maxLevel; makeStack(5) on a cheat with
        // maxLevel 3 still stores 5.
        stack.m_41784_().m_128405_("Tier", tier);
        return stack;
    }


    /**
     * Returns a list of all cheat definitions that are integer cheats
     * @return The list of integer cheat definitions
     */
    public static List<CheatDefinition> getIntCheats() {
        // A new list is built on each call in declaration order, which currently yields 18 integer
        // cheats out of 37.
        return Arrays.stream(values()).filter(def -> def.isInt).collect(Collectors.toList());
    }


    /**
     * Returns a list of all cheat definitions that are boolean cheats
     * @return The list of boolean cheat definitions
     */
    public static List<CheatDefinition> getBooleanCheats() {
        // Complement of getIntCheats: every constant lands in exactly one of the two lists, 19
        // boolean cheats at present.
        return Arrays.stream(values()).filter(def -> !def.isInt).collect(Collectors.toList());
    }
}
