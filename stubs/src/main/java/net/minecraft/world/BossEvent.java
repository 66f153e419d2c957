// Stand-in for the host: BossEvent, a boss bar's shared state (name, progress, colour, overlay, flags).
package net.minecraft.world;

import net.minecraft.network.chat.Component;

import java.util.UUID;

public abstract class BossEvent {
    private final UUID id;
    protected Component name;
    protected float progress;
    protected BossEvent.BossBarColor color;
    protected BossEvent.BossBarOverlay overlay;
    protected boolean darkenScreen;
    protected boolean playBossMusic;
    protected boolean createWorldFog;

    public BossEvent(UUID id, Component name, BossEvent.BossBarColor color, BossEvent.BossBarOverlay overlay) {
        this.id = id;
        this.name = name;
        this.color = color;
        this.overlay = overlay;
        this.progress = 1.0F;
    }

    public UUID getId() { return this.id; }

    public Component getName() { return this.name; }

    public void setName(Component name) { this.name = name; }

    public float getProgress() { return this.progress; }

    /** setProgress(progress). */
    public void m_142711_(float progress) { this.progress = progress; }

    public BossEvent.BossBarColor getColor() { return this.color; }

    public void setColor(BossEvent.BossBarColor color) { this.color = color; }

    public BossEvent.BossBarOverlay getOverlay() { return this.overlay; }

    public void setOverlay(BossEvent.BossBarOverlay overlay) { this.overlay = overlay; }

    public boolean shouldDarkenScreen() { return this.darkenScreen; }

    public BossEvent setDarkenScreen(boolean v) { this.darkenScreen = v; return this; }

    public boolean shouldPlayBossMusic() { return this.playBossMusic; }

    public BossEvent setPlayBossMusic(boolean v) { this.playBossMusic = v; return this; }

    public boolean shouldCreateWorldFog() { return this.createWorldFog; }

    public BossEvent setCreateWorldFog(boolean v) { this.createWorldFog = v; return this; }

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

        public String getName() { return this.name; }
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

        public String getName() { return this.name; }
    }
}
