// Stand-in for the host: a key binding (held state and queued clicks).
package net.minecraft.client;

public class KeyMapping implements Comparable<KeyMapping> {
    private final String name;
    private final int defaultKey;
    private final String category;
    private boolean isDown;
    private int clickCount;

    public KeyMapping(String name, int defaultKey, String category) {
        this.name = name;
        this.defaultKey = defaultKey;
        this.category = category;
    }

    public boolean isDown() {
        return isDown;
    }

    public void setDown(boolean down) {
        this.isDown = down;
    }

    public boolean consumeClick() {
        if (clickCount == 0) {
            return false;
        }
        --clickCount;
        return true;
    }

    public void click() {
        ++clickCount;
    }

    public int defaultKey() {
        return defaultKey;
    }

    public void release() {
        clickCount = 0;
        isDown = false;
    }

    @Override
    public int compareTo(KeyMapping other) {
        // Sorts by the raw name only, while Minecraft sorts by category first and then by
        // translated name.
        return name.compareTo(other.name);
    }

    @Override
    public String toString() {
        return name;
    }
}
