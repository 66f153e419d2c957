// Stand-in for the host: BossEvent, a boss bar's shared state (name, progress, colour, overlay, flags).
package net.minecraft.world;

import net.minecraft.network.chat.Component;

import java.util.UUID;

/**
 * Minecraft's BossEvent also keeps darken-screen, boss-music and world-fog flags with setters;
 * this stub keeps none of them.
 */
public abstract class BossEvent {
    private final UUID id;
    protected Component name;
    protected float progress;
    protected BossEvent.BossBarColor color;
    protected BossEvent.BossBarOverlay overlay;

    public BossEvent(UUID id, Component name, BossEvent.BossBarColor color, BossEvent.BossBarOverlay overlay) {
        this.id = id;
        this.name = name;
        this.color = color;
        this.overlay = overlay;
        this.progress = 1.0F;
    }

    public void m_142711_(float progress) { this.progress = progress; }
    public float getProgress() { return progress; }
    public BossEvent.BossBarColor getColor() { return color; }

    public enum BossBarColor {
        PINK("pink"),
        BLUE("blue"),
        RED("red"),
        GREEN("green"),
        YELLOW("yellow"),
        PURPLE("purple"),
        WHITE("white");

        private final String name;

        BossBarColor(String name) {
            this.name = name;
        }
    }

    public enum BossBarOverlay {
        PROGRESS("progress"),
        NOTCHED_6("notched_6"),
        NOTCHED_10("notched_10"),
        NOTCHED_12("notched_12"),
        NOTCHED_20("notched_20");

        private final String name;

        BossBarOverlay(String name) {
            this.name = name;
        }
    }
}
