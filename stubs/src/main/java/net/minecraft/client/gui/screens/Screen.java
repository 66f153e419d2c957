// Stand-in for the host: a GUI screen (input and drawing calls from the host).
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Renderable;
import net.minecraft.client.gui.components.events.AbstractContainerEventHandler;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.network.chat.Component;

public abstract class Screen extends AbstractContainerEventHandler implements Renderable {
    protected final Component title;
    private final List<GuiEventListener> children = new ArrayList<>();
    public final List<Renderable> renderables = new ArrayList<>();
    public Minecraft f_96541_;
    public int f_96543_;
    public int f_96544_;
    public Font f_96547_;

    protected Screen(Component title) {
        this.title = title;
    }

    public Component getTitle() {
        return title;
    }

    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        for (Renderable renderable : renderables) {
            renderable.m_88315_(guiGraphics, mouseX, mouseY, partialTick);
        }
    }

    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        if (keyCode == 256 && shouldCloseOnEsc()) {
            m_7379_();
            return true;
        }
        return super.m_7933_(keyCode, scanCode, modifiers);
    }

    public boolean shouldCloseOnEsc() {
        return true;
    }

    public void m_7379_() {
        f_96541_.m_91152_(null);
    }

    protected <T extends GuiEventListener & Renderable> T addRenderableWidget(T widget) {
        renderables.add(widget);
        children.add(widget);
        return widget;
    }

    protected <T extends Renderable> T addRenderableOnly(T renderable) {
        renderables.add(renderable);
        return renderable;
    }

    protected <T extends GuiEventListener> T addWidget(T listener) {
        children.add(listener);
        return listener;
    }

    protected void removeWidget(GuiEventListener listener) {
        renderables.remove(listener);
        children.remove(listener);
    }

    protected void clearWidgets() {
        renderables.clear();
        children.clear();
    }

    @Override
    public List<? extends GuiEventListener> children() {
        return children;
    }

    public final void init(Minecraft minecraft, int width, int height) {
        this.f_96541_ = minecraft;
        this.f_96547_ = minecraft.font;
        this.f_96543_ = width;
        this.f_96544_ = height;
        clearWidgets();
        setFocused(null);
        m_7856_();
    }

    public void resize(Minecraft minecraft, int width, int height) {
        init(minecraft, width, height);
    }

    protected void m_7856_() {
    }

    public void tick() {
    }

    public void removed() {
    }

    public void renderBackground(GuiGraphics guiGraphics) {
        if (f_96541_ != null && f_96541_.f_91073_ != null) {
            guiGraphics.fillGradient(0, 0, f_96543_, f_96544_, 0xC0101010, 0xD0101010);
        } else {
            guiGraphics.m_280509_(0, 0, f_96543_, f_96544_, 0xFF000000);
        }
    }

    public boolean m_7043_() {
        return true;
    }

    public static boolean hasControlDown() {
        return Minecraft.m_91087_().isKeyDown(341) || Minecraft.m_91087_().isKeyDown(345);
    }

    public static boolean m_96638_() {
        return Minecraft.m_91087_().isKeyDown(340) || Minecraft.m_91087_().isKeyDown(344);
    }

    public static boolean hasAltDown() {
        return Minecraft.m_91087_().isKeyDown(342) || Minecraft.m_91087_().isKeyDown(346);
    }

    /** Stand-in helper for tests: holds or releases the left shift key. */
    public static void setShiftDown(boolean down) {
        Minecraft.m_91087_().setKeyDown(340, down);
    }
}
