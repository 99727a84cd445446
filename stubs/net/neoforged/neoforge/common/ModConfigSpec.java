// Stand-in for NeoForge's ModConfigSpec: values start at their defaults, as no config file is read.
package net.neoforged.neoforge.common;

public class ModConfigSpec
{
    public static class Builder
    {
        public Builder comment(String comment)
        {
            return this;
        }

        public DoubleValue defineInRange(String path, double defaultValue, double min, double max)
        {
            return new DoubleValue(defaultValue);
        }

        public ModConfigSpec build()
        {
            return new ModConfigSpec();
        }
    }

    public static class DoubleValue
    {
        private Double value;

        DoubleValue(Double value)
        {
            this.value = value;
        }

        /**
         * Works at once; NeoForge's throws until the config is loaded.
         */
        public Double get()
        {
            return value;
        }

        public void set(Double value)
        {
            this.value = value;
        }
    }
}
