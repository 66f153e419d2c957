/*
 * Checks that text and damage types the mod builds resolve inside the one game shared through
 * TestWorld. Translation keys from several families must render as something other than the key,
 * and a message key must take its argument. Each CheatDefinition's tooltip must be free of raw mod
 * keys. The berserk damage source built for a live zombie must report its id.
 */
package net.garnelin.youcheatedfirst;

import static net.garnelin.youcheatedfirst.TestWorld.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import net.garnelin.youcheatedfirst.init.YCFModDamageTypes;
import net.garnelin.youcheatedfirst.item.CheatDefinition;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.TooltipFlag;
import org.junit.jupiter.api.Test;

class ResourcesTest {
    // A key of each family the code builds resolves, arguments filled in.
    @Test
    void langKeyOfEachFamilyResolves() {
        // A translatable component whose key has no translation renders as the key itself, so
        // inequality shows that the key was found.
        for (String k : List.of("itemGroup.tabyou_turned_it_on_first", "item.youcheatedfirst.clear_rod", "tooltip.youcheatedfirst.common.3",
                "tooltip.youcheatedfirst.mcr.no_selections", "gui.youcheatedfirst.mcr_screen.title", "chat.clear_rod.started", "color.youcheatedfirst.red"))
            assertNotEquals(k, Component.m_237115_(k).getString());
        // The number 2 has to appear in place of the key's placeholder, which shows that the
        // translation takes its argument.
        assertEquals("Current tier: 2", Component.m_237110_("message.youcheatedfirst.current_tier", 2).getString());
    }

    // Every cheat's name and tooltip lines, as CheatItem builds them, are in the language file.
    @Test
    void everyCheatNameAndTooltipLineResolves() {
        for (CheatDefinition d : CheatDefinition.values()) {
            List<Component> lines = d.makeStack(0).m_41651_(HOST.player, TooltipFlag.f_256752_);
            // A cheat with 3 tooltip lines must yield at least 4 lines, since the first line is
            // the item's name.
            assertTrue(lines.size() > d.tooltipLines, d::name);
            // Any text that still contains the mod id followed by a dot is an untranslated key.
            for (Component c : lines) assertFalse(c.getString().contains("youcheatedfirst."), c::getString);
        }
    }

    @Test
    void berserkDamageTypeResolvesInLevel() {
        // The zombie gives the damage source a level, and x 1005 keeps it in an area of its own.
        Zombie z = spawn(EntityType.ZOMBIE, 1005, 0);
        assertEquals("berserk", YCFModDamageTypes.berserk(z).m_19385_());
        remove(z);
    }
}
