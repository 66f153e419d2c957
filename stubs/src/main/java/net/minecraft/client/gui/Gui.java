// Stand-in for the host: the in-game HUD (each overlay is framed by Forge's RenderGuiOverlayEvent Pre/Post).
package net.minecraft.client.gui;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.gui.overlay.NamedGuiOverlay;
import net.minecraftforge.common.MinecraftForge;

public class Gui {
    public static final List<NamedGuiOverlay> OVERLAYS = List.of(
            overlay("vignette"), overlay("helmet"), overlay("frostbite"), overlay("portal"), overlay("hotbar"),
            overlay("crosshair"), overlay("boss_event_progress"), overlay("player_health"), overlay("armor_level"),
            overlay("food_level"), overlay("air_level"), overlay("mount_health"), overlay("jump_bar"),
            overlay("experience_bar"), overlay("item_name"), overlay("sleep_fade"), overlay("potion_icons"),
            overlay("debug_text"), overlay("record_overlay"), overlay("title_text"), overlay("subtitles"),
            overlay("scoreboard"), overlay("chat_panel"), overlay("player_list"));

    private final Minecraft minecraft;
    private int tickCount;

    public Gui(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    private static NamedGuiOverlay overlay(String path) {
        return new NamedGuiOverlay(new ResourceLocation("minecraft", path));
    }

    public void tick() {
        ++tickCount;
    }

    public void render(GuiGraphics guiGraphics, float partialTick) {
        if (minecraft.options.hideGui) {
            return;
        }
        for (NamedGuiOverlay overlay : OVERLAYS) {
            if (MinecraftForge.EVENT_BUS.post(new RenderGuiOverlayEvent.Pre(minecraft.getWindow(), guiGraphics, partialTick, overlay))) {
                continue;
            }

            // Nothing is drawn between Pre and Post in this stub, unlike Forge's GUI, which draws
            // the overlay in between; as in Forge, a cancelled Pre skips the overlay and its Post.
            MinecraftForge.EVENT_BUS.post(new RenderGuiOverlayEvent.Post(minecraft.getWindow(), guiGraphics, partialTick, overlay));
        }
    }
}
