/*
 * Recolors item tooltip backgrounds and borders on the client. Two handlers listen to the same
 * tooltip color event: one serves cheat items and picks a palette from the rarity stored in the
 * stack's NBT, the other serves a fixed set of tool classes and always applies the epic palette.
 * Each handler returns early for the other's items, so at most one of them sets colors on a given
 * stack. Any stack neither handler claims keeps the default tooltip colors.
 */
package net.garnelin.youcheatedfirst.client.event;

import java.util.Set;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.RenderTooltipEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.garnelin.youcheatedfirst.item.CheatDefinition;
import net.garnelin.youcheatedfirst.item.cheat.CheatItem;
import net.garnelin.youcheatedfirst.item.tools.ClearRod;
import net.garnelin.youcheatedfirst.item.tools.MultiCheatRod;
import net.garnelin.youcheatedfirst.item.tools.SplashPotionOfHarmfulEffect;
import net.garnelin.youcheatedfirst.item.tools.TestBackOffRod;
import net.garnelin.youcheatedfirst.item.tools.TestHealingRod;
import net.garnelin.youcheatedfirst.item.tools.TestRecodingHealthRod;
import net.garnelin.youcheatedfirst.item.tools.TestRod;

@OnlyIn(Dist.CLIENT)
@Mod.EventBusSubscriber(modid = "youcheatedfirst", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
public class TooltipHandler {

	/**
	 * Color the cheat item's tooltip backer by rarity
	 */

	@SubscribeEvent
	public static void onCheatItemRenderTooltip(RenderTooltipEvent.Color event) {
		ItemStack stack = event.getItemStack();
		// Only CheatItem stacks go on; the tool handler below skips exactly these, so the two
		// handlers never both recolor one stack.
		if (!(stack.m_41720_() instanceof CheatItem)) {
			return;
		}

		// A stack without a tag keeps the default colors, and fromNbt is only ever called with a
		// non-null tag.
		CompoundTag tag = stack.m_41783_();
		if (tag == null) {
			return;
		}

		CheatDefinition def = CheatDefinition.fromNbt(tag);
		// When fromNbt gives no definition, the tooltip also keeps its defaults.
		if (def == null) {
			return;
		}

		// A rarity with no case here leaves the event's colors as they were.
		switch (def.rarity) {
		case COMMON:
			// Colors are ARGB. Backgrounds use alpha 0xF0, so they are slightly see-through, while
			// borders use 0xFF and are opaque. Each start/end pair gives the two ends of a
			// gradient.
			event.setBackgroundStart(0xF0151515);
			event.setBackgroundEnd(0xF0080808);
			event.setBorderStart(0xFFAAAAAA);
			event.setBorderEnd(0xFF666666);
			break;
		case UNCOMMON:
			event.setBackgroundStart(0xF0151200);
			event.setBackgroundEnd(0xF0080600);
			event.setBorderStart(0xFFFFFF55);
			event.setBorderEnd(0xFF888800);
			break;
		case RARE:
			event.setBackgroundStart(0xF0001020);
			event.setBackgroundEnd(0xF0000810);
			event.setBorderStart(0xFF55CCFF);
			event.setBorderEnd(0xFF0055AA);
			break;
		case EPIC:
			event.setBackgroundStart(0xF0120018);
			event.setBackgroundEnd(0xF0080010);
			event.setBorderStart(0xFFCC44FF);
			event.setBorderEnd(0xFF660088);
			break;
		}
	}

	/**
	 * Matching is by exact class through getClass(), so a subclass of a listed tool would not get
	 * the epic palette.
	 */
	private static final Set<Class<?>> EPIC_ITEMS = Set.of(TestBackOffRod.class, TestRod.class, TestHealingRod.class, ClearRod.class, SplashPotionOfHarmfulEffect.class, TestRecodingHealthRod.class, MultiCheatRod.class);

	/**
	 * Color the tooltip backer of the listed tool items with the epic palette
	 */
	@SubscribeEvent
	public static void onToolsRenderTooltip(RenderTooltipEvent.Color event) {
		ItemStack stack = event.getItemStack();
		if (stack.m_41720_() instanceof CheatItem) {
			return;
		}

		if (!(EPIC_ITEMS.contains(stack.m_41720_().getClass()))) {
			return;
		}

		// These are the same four values as the EPIC case above, so listed tools look like epic
		// cheat items.
		event.setBackgroundStart(0xF0120018);
		event.setBackgroundEnd(0xF0080010);
		event.setBorderStart(0xFFCC44FF);
		event.setBorderEnd(0xFF660088);
	}
}
