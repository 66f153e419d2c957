// Stand-in for the host: net.minecraft.network.chat.CommonComponents, shared constant components.
package net.minecraft.network.chat;

public class CommonComponents {
    public static final Component EMPTY = Component.m_237119_();

    private CommonComponents() {
    }
}
