// Stand-in for the host: the signed-in user.
package net.minecraft.client;

public class User {
    private final String name;
    private final String uuid;

    public User(String name, String uuid) {
        this.name = name;
        this.uuid = uuid;
    }

    public String m_92546_() {
        return name;
    }
}
