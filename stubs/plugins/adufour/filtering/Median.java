// Stand-in (not rebuilt): hands the sequence on unfiltered.
package plugins.adufour.filtering;

import icy.sequence.Sequence;

public class Median
{
    public Sequence filterSquare(Sequence sequence, int[] radii)
    {
        return sequence;
    }
}
