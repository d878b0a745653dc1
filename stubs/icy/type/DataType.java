// Stand-in: host pixel types.
package icy.type;

public enum DataType
{
    USHORT
}
