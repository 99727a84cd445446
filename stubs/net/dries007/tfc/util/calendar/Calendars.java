// Stand-in for TFC's Calendars: the one server calendar, holding the month of the year.
package net.dries007.tfc.util.calendar;

import net.minecraft.world.level.Level;

public final class Calendars
{
    public static final Calendars SERVER = new Calendars();

    private Month month = Month.JANUARY;

    public static Calendars get(Level level)
    {
        // Always the server calendar here; TFC picks the client one on a client level.
        return SERVER;
    }

    public void setMonth(Month month)
    {
        this.month = month;
    }

    // the southern hemisphere is half a year apart
    public Month getHemispheralCalendarMonthOfYear(boolean isInNorthernHemisphere)
    {
        return isInNorthernHemisphere ? month : Month.values()[(month.ordinal() + 6) % 12];
    }
}
