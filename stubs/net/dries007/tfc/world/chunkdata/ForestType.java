// Stand-in for TFC's ForestType: a few forest types, each with a private sub type. It implements
// ForestTypeAccessor itself, which is what the accessor mixin does to the real class.
package net.dries007.tfc.world.chunkdata;

import java.util.Locale;

import com.mojang.serialization.Codec;

import drarezo.mixin.ForestTypeAccessor;
import net.minecraft.util.StringRepresentable;

public enum ForestType implements StringRepresentable, ForestTypeAccessor
{
    GRASSLAND(ForestSubType.NONE),
    SPARSE(ForestSubType.SECONDARY),
    NORMAL(ForestSubType.PRIMARY),
    OLD_GROWTH(ForestSubType.PRIMARY);

    public static final Codec<ForestType> CODEC = StringRepresentable.fromEnum(ForestType::values);

    private final ForestSubType subType;

    ForestType(ForestSubType subType)
    {
        this.subType = subType;
    }

    @Override
    public ForestSubType getSubType()
    {
        return subType;
    }

    @Override
    public String getSerializedName()
    {
        return name().toLowerCase(Locale.ROOT);
    }

    public enum ForestSubType
    {
        NONE, PRIMARY, SECONDARY
    }
}
