// Stand-in for Minecraft's RegistryFriendlyByteBuf: a Netty heap buffer, with var ints and strings.
package net.minecraft.network;

import java.nio.charset.StandardCharsets;

import io.netty.buffer.*;

public class RegistryFriendlyByteBuf extends UnpooledHeapByteBuf
{
    public RegistryFriendlyByteBuf()
    {
        super(UnpooledByteBufAllocator.DEFAULT, 256, Integer.MAX_VALUE);
    }

    public void writeVarInt(int value)
    {
        while ((value & ~0x7F) != 0)
        {
            writeByte(value & 0x7F | 0x80);
            value >>>= 7;
        }
        writeByte(value);
    }

    /**
     * Reads with no length limit, where Minecraft throws on a var int longer than five bytes.
     */
    public int readVarInt()
    {
        int value = 0;
        for (int shift = 0; ; shift += 7)
        {
            byte next = readByte();
            value |= (next & 0x7F) << shift;
            if ((next & 0x80) == 0)
            {
                return value;
            }
        }
    }

    public void writeUtf(String value)
    {
        writeVarInt(ByteBufUtil.utf8Bytes(value));
        writeCharSequence(value, StandardCharsets.UTF_8);
    }

    public String readUtf()
    {
        return readCharSequence(readVarInt(), StandardCharsets.UTF_8).toString();
    }
}
