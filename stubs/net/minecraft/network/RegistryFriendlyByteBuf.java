// Stand-in for Minecraft's RegistryFriendlyByteBuf: the writes and reads used, over a Netty buffer.
package net.minecraft.network;

import java.nio.charset.StandardCharsets;

import io.netty.buffer.ByteBuf;

public class RegistryFriendlyByteBuf
{
    private final ByteBuf source;

    public RegistryFriendlyByteBuf(ByteBuf source)
    {
        this.source = source;
    }

    public void writeVarInt(int value)
    {
        while ((value & ~0x7F) != 0)
        {
            source.writeByte(value & 0x7F | 0x80);
            value >>>= 7;
        }
        source.writeByte(value);
    }

    public int readVarInt()
    {
        int value = 0;
        for (int shift = 0; ; shift += 7)
        {
            byte next = source.readByte();
            value |= (next & 0x7F) << shift;
            if ((next & 0x80) == 0)
            {
                return value;
            }
        }
    }

    public void writeByte(int value)
    {
        source.writeByte(value);
    }

    public byte readByte()
    {
        return source.readByte();
    }

    public void writeInt(int value)
    {
        source.writeInt(value);
    }

    public int readInt()
    {
        return source.readInt();
    }

    public void writeDouble(double value)
    {
        source.writeDouble(value);
    }

    public double readDouble()
    {
        return source.readDouble();
    }

    public void writeUtf(String value)
    {
        byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
        writeVarInt(bytes.length);
        source.writeBytes(bytes);
    }

    public String readUtf()
    {
        byte[] bytes = new byte[readVarInt()];
        source.readBytes(bytes);
        return new String(bytes, StandardCharsets.UTF_8);
    }
}
