// Stand-in for the host: one line (or image) of a tooltip as the client lays it out.
package net.minecraft.client.gui.screens.inventory.tooltip;

import net.minecraft.client.gui.Font;
import net.minecraft.network.chat.Component;

public interface ClientTooltipComponent {
    int getHeight();

    int getWidth(Font font);

    static ClientTooltipComponent text(Component line) {
        return new ClientTooltipComponent() {
            @Override
            public int getHeight() {
                return 10;
            }

            @Override
            public int getWidth(Font font) {
                return font.m_92895_(line.getString());
            }

            @Override
            public String toString() {
                return line.getString();
            }
        };
    }
}
