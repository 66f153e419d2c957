// Stand-in for the host: the Warden's anger levels.
package net.minecraft.world.entity.monster.warden;

public enum AngerLevel {
    CALM(0), AGITATED(40), ANGRY(80);

    private final int minimumAnger;

    AngerLevel(int minimumAnger) { this.minimumAnger = minimumAnger; }

    /** getMinimumAnger */
    public int m_219226_() { return minimumAnger; }

    public static AngerLevel byAnger(int anger) {
        AngerLevel result = CALM;
        for (AngerLevel level : values()) if (anger >= level.minimumAnger) result = level;
        return result;
    }
}
