/*
 * Checks the counts in the host loader's registration summary and the order of the mod's creative
 * tab. Each subscriber is turned into "BUS name" with the mod package prefix stripped before the
 * contains checks. In the tab, the first entries follow CheatDefinition.values() order, and each
 * carries a Tier tag exactly when its definition is an int cheat. The total of 44 and the pinned
 * tools at positions 37 and 43 change whenever a cheat or tool is added, so these numbers must be
 * updated together.
 */
package net.garnelin.youcheatedfirst;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import net.garnelin.youcheatedfirst.init.YCFModItems;
import net.garnelin.youcheatedfirst.init.YCFModTabs;
import net.garnelin.youcheatedfirst.item.CheatDefinition;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.fml.loading.Host;
import net.minecraftforge.fml.loading.HostLoader;
import org.junit.jupiter.api.Test;

class LoadingTest {
    static final Host HOST = TestWorld.HOST;

    @Test
    void modRegistersEverythingOnItsBusesAndSides() {
        HostLoader.Summary s = HOST.loader.summary();
        assertEquals(List.of("youcheatedfirst"), s.mods());
        assertEquals(8, s.items().size());
        assertEquals(3, s.entityTypes().size());
        assertEquals(7, s.sounds().size());
        assertEquals(3, s.particleTypes().size());
        assertEquals(9, s.packets());
        List<String> subscribers = new ArrayList<>();
        s.subscribers().forEach(r -> subscribers.add(r.bus() + " " + r.className().replace("net.garnelin.youcheatedfirst.", "")));
        // The supplier builds the full subscriber list only when an assert fails.
        assertTrue(subscribers.contains("MOD client.event.YCFClientEvents"), subscribers::toString);
        assertTrue(subscribers.contains("FORGE event.cheatsHandler.RegularCheatsHandler"), subscribers::toString);
        assertTrue(subscribers.contains("MOD event.ConfigReloadHandler"), subscribers::toString);
    }

    @Test
    void creativeTabListsCheatsInEnumOrderThenTools() {
        List<ItemStack> tab = new ArrayList<>(YCFModTabs.TAB_YOU_CHEATED_FIRST.get().getDisplayItems());
        assertEquals(44, tab.size());
        CheatDefinition[] defs = CheatDefinition.values();
        for (int i = 0; i < defs.length; i++) {
            assertEquals(defs[i], CheatDefinition.fromNbt(tab.get(i).m_41783_()));
            assertEquals(defs[i].isInt, tab.get(i).m_41783_().m_128441_("Tier"));
        }
        assertEquals(YCFModItems.TEST_RECORDING_HEALTH_ROD.get(), tab.get(37).m_41720_());
        assertEquals(YCFModItems.MULTI_CHEAT_ROD.get(), tab.get(43).m_41720_());
    }
}
