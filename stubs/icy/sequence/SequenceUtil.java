// Stand-in: host sequence operations.
package icy.sequence;

public class SequenceUtil
{
    public static Sequence extractFrame(Sequence sequence, int t)
    {
        Sequence frame = new Sequence(null);
        frame.sizeZ = sequence.sizeZ;
        frame.planes.addAll(sequence.planes.subList(t * frame.sizeZ, (t + 1) * frame.sizeZ));
        return frame;
    }

    public static Sequence concatT(Sequence[] sequences)
    {
        Sequence result = new Sequence(null);
        result.sizeZ = sequences[0].sizeZ;
        for (Sequence sequence : sequences)
            result.planes.addAll(sequence.planes);
        return result;
    }

    public static void convertToStack(Sequence sequence)
    {
        sequence.sizeZ = sequence.planes.size();
    }

    /**
     * reverseOrder is ignored here; extra planes are dropped and order is kept.
     */
    public static void adjustZT(Sequence sequence, int sizeZ, int sizeT, boolean reverseOrder)
    {
        sequence.planes.subList(sizeZ * sizeT, sequence.planes.size()).clear();
        sequence.sizeZ = sizeZ;
    }
}
