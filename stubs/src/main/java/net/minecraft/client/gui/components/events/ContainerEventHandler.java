// Stand-in for the host: passes input on to child listeners.
package net.minecraft.client.gui.components.events;

import java.util.List;
import java.util.Optional;

public interface ContainerEventHandler extends GuiEventListener {
    List<? extends GuiEventListener> children();

    default Optional<GuiEventListener> getChildAt(double mouseX, double mouseY) {
        for (GuiEventListener child : children()) {
            if (child.isMouseOver(mouseX, mouseY)) {
                return Optional.of(child);
            }
        }
        return Optional.empty();
    }

    boolean isDragging();

    void setDragging(boolean dragging);

    GuiEventListener getFocused();

    void setFocused(GuiEventListener focused);

    @Override
    default boolean m_6375_(double mouseX, double mouseY, int button) {
        for (GuiEventListener child : children()) {
            if (child.m_6375_(mouseX, mouseY, button)) {
                setFocused(child);
                if (button == 0) {
                    setDragging(true);
                }
                return true;
            }
        }
        return false;
    }

    @Override
    default boolean m_6348_(double mouseX, double mouseY, int button) {
        setDragging(false);
        return getChildAt(mouseX, mouseY).filter(child -> child.m_6348_(mouseX, mouseY, button)).isPresent();
    }

    @Override
    default boolean m_7979_(double mouseX, double mouseY, int button, double dragX, double dragY) {
        return getFocused() != null && isDragging() && button == 0 && getFocused().m_7979_(mouseX, mouseY, button, dragX, dragY);
    }

    @Override
    default boolean m_6050_(double mouseX, double mouseY, double delta) {
        return getChildAt(mouseX, mouseY).filter(child -> child.m_6050_(mouseX, mouseY, delta)).isPresent();
    }

    @Override
    default boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        return getFocused() != null && getFocused().m_7933_(keyCode, scanCode, modifiers);
    }

    @Override
    default boolean keyReleased(int keyCode, int scanCode, int modifiers) {
        return getFocused() != null && getFocused().keyReleased(keyCode, scanCode, modifiers);
    }

    @Override
    default boolean charTyped(char codePoint, int modifiers) {
        return getFocused() != null && getFocused().charTyped(codePoint, modifiers);
    }
}
