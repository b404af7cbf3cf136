// Stand-in for net.minecraftforge.network.simple.SimpleChannel (Forge); only what the mod uses.
package net.minecraftforge.network.simple;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** Indexed message channel; sendToServer runs the full encode, byte transfer, decode and handle path. */
public class SimpleChannel {
    private static final Logger LOGGER = LoggerFactory.getLogger(SimpleChannel.class);

    /** Host: the server player the (single) client is joined to; the launcher sets it. */
    public static ServerPlayer connectedPlayer;
    /** Host: one line per packet delivered. */
    public static final List<String> RECORDED = new ArrayList<>();

    private final ResourceLocation name;
    private final Map<Integer, Codec<?>> byIndex = new LinkedHashMap<>();
    private final Map<Class<?>, Codec<?>> byClass = new LinkedHashMap<>();

    private record Codec<M>(int index, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder,
            Function<FriendlyByteBuf, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> consumer) {}

    public SimpleChannel(ResourceLocation name) { this.name = name; }

    public <M> void registerMessage(int index, Class<M> messageType, BiConsumer<M, FriendlyByteBuf> encoder,
            Function<FriendlyByteBuf, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> messageConsumer) {
        if (index < 0 || index > 255) throw new IllegalArgumentException("Message index out of range: " + index);
        if (byIndex.containsKey(index)) throw new IllegalArgumentException("Message index " + index + " already used on " + name);
        if (byClass.containsKey(messageType)) throw new IllegalArgumentException(messageType + " already registered on " + name);
        Codec<M> c = new Codec<>(index, messageType, encoder, decoder, messageConsumer);
        byIndex.put(index, c);
        byClass.put(messageType, c);
    }

    public <M> MessageBuilder<M> messageBuilder(Class<M> type, int id) { return new MessageBuilder<>(this, type, id); }

    /**
     * Client to server: encoded to bytes (index byte, then the message's own data), decoded on the
     * server side and handled with the joined ServerPlayer as sender, then its queued work runs.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public <M> void sendToServer(M message) {
        Codec<M> out = (Codec<M>) byClass.get(message.getClass());
        if (out == null) throw new IllegalArgumentException("Unregistered message " + message.getClass() + " on " + name);
        FriendlyByteBuf wire = new FriendlyByteBuf();
        wire.writeByte(out.index);
        out.encoder.accept(message, wire);
        byte[] bytes = wire.toByteArray();

        FriendlyByteBuf buf = new FriendlyByteBuf(bytes);
        Codec c = byIndex.get((int) buf.readUnsignedByte());
        Object msg = c.decoder.apply(buf);
        if (buf.readableBytes() > 0)
            LOGGER.warn("{} left {} unread bytes on {}", c.type.getSimpleName(), buf.readableBytes(), name);
        // Forge passes the packet to the server's network thread and returns at once; here
        // decoding, the handler and all its queued work finish before sendToServer returns, and
        // the sender is whatever connectedPlayer holds at the time of the call.
        NetworkEvent.Context ctx = new NetworkEvent.Context(connectedPlayer);
        c.consumer.accept(msg, (Supplier<NetworkEvent.Context>) () -> ctx);
        ctx.runEnqueuedWork();
        String line = name + " " + c.type.getSimpleName() + " (" + bytes.length + " bytes) from player";
        RECORDED.add(line);
        LOGGER.info("Packet {}", line);
    }

    /** Host: number of registered messages. */
    public int messageCount() { return byIndex.size(); }

    public static class MessageBuilder<M> {
        private final SimpleChannel channel;
        private final Class<M> type;
        private final int id;
        private BiConsumer<M, FriendlyByteBuf> encoder;
        private Function<FriendlyByteBuf, M> decoder;
        private BiConsumer<M, Supplier<NetworkEvent.Context>> consumer;

        MessageBuilder(SimpleChannel channel, Class<M> type, int id) {
            this.channel = channel;
            this.type = type;
            this.id = id;
        }

        public MessageBuilder<M> encoder(BiConsumer<M, FriendlyByteBuf> encoder) { this.encoder = encoder; return this; }

        public MessageBuilder<M> decoder(Function<FriendlyByteBuf, M> decoder) { this.decoder = decoder; return this; }

        /** The handler runs on the main thread and the packet counts as handled. */
        public MessageBuilder<M> consumerMainThread(BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
            this.consumer = (msg, ctx) -> {
                ctx.get().enqueueWork(() -> handler.accept(msg, ctx));
                ctx.get().setPacketHandled(true);
            };
            return this;
        }

        public void add() {
            if (encoder == null || decoder == null || consumer == null)
                throw new IllegalStateException("Message " + type + " needs encoder, decoder and consumer");
            channel.registerMessage(id, type, encoder, decoder, consumer);
        }
    }
}
