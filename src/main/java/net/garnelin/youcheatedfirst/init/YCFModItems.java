/*
 * Registers the mod's items on a deferred item register: one generic cheat item and seven tool
 * items. CHEAT_ITEM is shared by every CheatDefinition entry, which tells its stacks apart by the
 * "CheatType" and "Tier" NBT tags written in makeStack. YCFModTabs also uses it as the tab icon.
 * Each supplier builds its own Properties chain and runs only when registration fires.
 */
package net.garnelin.youcheatedfirst.init;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;
import net.garnelin.youcheatedfirst.item.cheat.CheatItem;
import net.garnelin.youcheatedfirst.item.tools.ClearRod;
import net.garnelin.youcheatedfirst.item.tools.MultiCheatRod;
import net.garnelin.youcheatedfirst.item.tools.SplashPotionOfHarmfulEffect;
import net.garnelin.youcheatedfirst.item.tools.TestBackOffRod;
import net.garnelin.youcheatedfirst.item.tools.TestHealingRod;
import net.garnelin.youcheatedfirst.item.tools.TestRecodingHealthRod;
import net.garnelin.youcheatedfirst.item.tools.TestRod;

public class YCFModItems {
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, "youcheatedfirst");

    /**
     * This entry gets no rarity call, unlike every other entry here, and a numeric argument of 1.
     * CheatDefinition carries its own rarity field for each cheat.
     */
    public static final RegistryObject<Item> CHEAT_ITEM = ITEMS.register("cheat_item",
        () -> new CheatItem(new Item.Properties().m_41487_(1))
    );
    public static final RegistryObject<Item> TEST_RECORDING_HEALTH_ROD = ITEMS.register("test_recording_health_rod",
        () -> new TestRecodingHealthRod(new Item.Properties().m_41487_(1).m_41497_(Rarity.EPIC))
    );
    public static final RegistryObject<Item> TEST_BACKOFF_ROD = ITEMS.register("test_backoff_rod",
        () -> new TestBackOffRod(new Item.Properties().m_41487_(1).m_41497_(Rarity.EPIC))
    );
    public static final RegistryObject<Item> TEST_HEALING_ROD = ITEMS.register("test_healing_rod",
        () -> new TestHealingRod(new Item.Properties().m_41487_(1).m_41497_(Rarity.EPIC))
    );
    public static final RegistryObject<Item> TEST_ROD = ITEMS.register("test_rod",
        () -> new TestRod(new Item.Properties().m_41487_(1).m_41497_(Rarity.EPIC))
    );
    public static final RegistryObject<Item> CLEAR_ROD = ITEMS.register("clear_rod",
        () -> new ClearRod(new Item.Properties().m_41487_(1).m_41497_(Rarity.EPIC))
    );
    /**
     * The only entry given 64 as the first Properties argument; every rod gets 1.
     */
    public static final RegistryObject<Item> SPLASH_POTION_OF_HARMFUL_EFFECT = ITEMS.register("splash_potion_of_harmful_effect",
        () -> new SplashPotionOfHarmfulEffect(new Item.Properties().m_41487_(64).m_41497_(Rarity.EPIC))
    );
    public static final RegistryObject<Item> MULTI_CHEAT_ROD = ITEMS.register("multi_cheat_rod",
        () -> new MultiCheatRod(new Item.Properties().m_41487_(1).m_41497_(Rarity.EPIC))
    );
}
