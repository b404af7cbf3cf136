// Stand-in for net.minecraft.network.protocol.Packet (Minecraft); only what the mod uses.
package net.minecraft.network.protocol;

/** A message for the other side; handle() applies it to that side's listener (host). */
public interface Packet<T> {
    void handle(T listener);
}
