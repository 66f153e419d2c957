// Stand-in for the host: 2D drawing for the HUD and screens (calls are recorded, nothing is drawn).
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;

import org.joml.Vector4f;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.inventory.tooltip.ClientTooltipComponent;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraftforge.client.event.RenderTooltipEvent;
import net.minecraftforge.common.MinecraftForge;

public class GuiGraphics {
    private final Minecraft minecraft;
    private final PoseStack pose;
    private final MultiBufferSource.BufferSource bufferSource;
    private final List<int[]> scissorStack = new ArrayList<>();
    private final List<Draw> draws = new ArrayList<>();
    private final List<TooltipDraw> tooltips = new ArrayList<>();

    public record Draw(String kind, String text, float x, float y, float x2, float y2, int color) {
    }

    public record TooltipDraw(ItemStack stack, List<Component> lines, int backgroundStart, int backgroundEnd,
                              int borderStart, int borderEnd) {
    }

    public GuiGraphics(Minecraft minecraft, MultiBufferSource.BufferSource bufferSource) {
        this.minecraft = minecraft;
        this.pose = new PoseStack();
        this.bufferSource = bufferSource;
    }

    public PoseStack m_280168_() {
        return pose;
    }

    public void flush() {
        bufferSource.endBatch();
    }

    private float[] transform(float x, float y) {
        Vector4f v = pose.m_85850_().m_252922_().transform(new Vector4f(x, y, 0.0F, 1.0F));
        return new float[] {v.x(), v.y()};
    }

    public void m_280509_(int minX, int minY, int maxX, int maxY, int color) {
        float[] a = transform(minX, minY);
        float[] b = transform(maxX, maxY);
        // Only records the transformed corners in the order given; Minecraft's fill swaps reversed
        // corners and draws the rectangle.
        draws.add(new Draw("fill", null, a[0], a[1], b[0], b[1], color));
    }

    public int m_280056_(Font font, String text, int x, int y, int color, boolean dropShadow) {
        if (text == null) {
            return 0;
        }
        float[] a = transform(x, y);
        draws.add(new Draw("text", text, a[0], a[1], a[0] + font.m_92895_(text), a[1] + font.lineHeight, color));
        return x + font.m_92895_(text) + (dropShadow ? 1 : 0);
    }

    public void m_280588_(int minX, int minY, int maxX, int maxY) {
        // Only stores the rectangle as given, unlike Minecraft, which intersects it with the
        // enclosing scissor area and applies it to drawing.
        scissorStack.add(new int[] {minX, minY, maxX, maxY});
    }

    public void m_280618_() {
        if (scissorStack.isEmpty()) {
            throw new IllegalStateException("Scissor stack underflow");
        }
        scissorStack.remove(scissorStack.size() - 1);
    }

    public void renderTooltip(Font font, ItemStack stack, int x, int y) {
        List<Component> lines = stack.m_41651_(minecraft.f_91074_,
                minecraft.options.advancedItemTooltips ? TooltipFlag.f_256730_ : TooltipFlag.f_256752_);
        List<ClientTooltipComponent> components = new ArrayList<>();
        for (Component line : lines) {
            components.add(ClientTooltipComponent.text(line));
        }
        if (components.isEmpty()) {
            return;
        }
        RenderTooltipEvent.Color event = new RenderTooltipEvent.Color(stack, this, x, y, font,
                0xF0100010, 0x505000FF, 0x5028007F, components);
        // Only the Color event is posted and the result is recorded, not drawn; Forge also posts
        // GatherComponents and Pre events, and a cancelled Pre stops the tooltip.
        MinecraftForge.EVENT_BUS.post(event);
        tooltips.add(new TooltipDraw(stack, List.copyOf(lines), event.getBackgroundStart(), event.getBackgroundEnd(),
                event.getBorderStart(), event.getBorderEnd()));
    }

    public List<Draw> draws() {
        return draws;
    }

    public List<TooltipDraw> tooltips() {
        return tooltips;
    }
}
