// Stand-in for the host: the logical side (client or server) an event belongs to.
package net.minecraftforge.fml;

public enum LogicalSide {
    CLIENT,
    SERVER;
}
