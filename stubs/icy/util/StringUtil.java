// Stand-in: host string helpers.
package icy.util;

public class StringUtil
{
    public static String toString(int value, int minSize)
    {
        return String.format("%0" + minSize + "d", value);
    }
}
