/*
 * Formats power and energy values as text. Some methods scale by thousands and append a unit
 * suffix taken from one of two parallel arrays; others only round to two, three or four decimals.
 */
package quavalia.com.yuwei.utils;

import java.text.DecimalFormat;

public class ElectricPowerFormat
{
    /**
     * The suffixes are indexed by the number of times the value was divided by 1000.
     */
    private static final String[] electricPowers = new String[] { "kw" , "mw" , "gw" , "tw" , "pw" };
    private static final String[] electricEnergys = new String[] { "KWh" , "MWh" , "GWh" , "TWh" , "PWh" };

    /**
     * Divides by 1000 while the value exceeds 1000; for example, 2,500,000 is divided twice to 2.5
     * and gives "2.5GWh". Exactly 1000 is not scaled and gives "1000KWh".
     */
    public static String toFormatKWH( double kwh )
    {
        String result = "";
        int i = 0;
        while( kwh > 1000.0 )
        {
            i++;
            kwh /= 1000.0;
        }
        DecimalFormat df = new DecimalFormat( "#.##" );
        result = df.format( kwh ) + electricEnergys[ i ];
        return result;
    }

    /**
     * Same scaling as toFormatKWH with the power suffixes; 1500 gives "1.5mw".
     */
    public static String toFormatKW( double kw )
    {
        String result = "";
        int i = 0;
        while( kw > 1000.0 )
        {
            i++;
            kw /= 1000.0;
        }
        DecimalFormat df = new DecimalFormat( "#.##" );
        result = df.format( kw ) + electricPowers[ i ];
        return result;
    }

    /**
     * The input is treated as one step below kw: i starts at -1, so 1500 is divided once to 1.5
     * with index 0 and gives "1.5kw". Values of 1000 or less are printed as they are with "KW".
     */
    public static String toFormatPower(double w)
    {
        String result = "";
        int i = -1;
        DecimalFormat df = new DecimalFormat( "#.##" );
        if (w > 1000)
        {
            while ( w > 1000.0 )
            {
                i++;
                w /= 1000.0;
            }
            result = df.format( w ) + electricPowers[ i ];
        } else {
            result = df.format( w ) + "KW";
        }
        return result;
    }

    public static String toFormat2(double kwh)
    {
        String result = "";
        DecimalFormat df = new DecimalFormat( "#.##" );
        result = df.format( kwh );
        return result;
    }

    /**
     * Pattern "#.###" keeps up to three decimals and drops trailing zeros.
     */
    public static String toFormat3(double kwh)
    {
        String result = "";
        DecimalFormat df = new DecimalFormat( "#.###" );
        result = df.format( kwh );
        return result;
    }

    public static String toFormat4(double kwh)
    {
        String result = "";
        DecimalFormat df = new DecimalFormat( "#.####" );
        result = df.format( kwh );
        return result;
    }
}
