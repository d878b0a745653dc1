// Stand-in for the detector (not rebuilt): sized 4-connected parts above the mean.
package plugins.adufour.hierarchicalkmeans;

import icy.roi.ROI;
import icy.sequence.*;

import java.awt.Point;
import java.util.*;

import plugins.adufour.blocks.lang.Block;
import plugins.adufour.blocks.util.VarList;
import plugins.adufour.connectedcomponents.ConnectedComponent;
import plugins.adufour.vars.lang.*;

public class HierarchicalKMeans implements Block
{
    VarSequence input = new VarSequence("Input", null);
    Var<ROI[]> output = new Var<>("Regions", ROI[].class);

    /**
     * blurAmount, nbClasses and labels are ignored here; the real method uses them for blurring,
     * its class count and an output label image.
     */
    public static Map<Integer, List<ConnectedComponent>> hierarchicalKMeans(Sequence sequence, double blurAmount,
            int nbClasses, int minSize, int maxSize, Sequence labels)
    {
        Map<Integer, List<ConnectedComponent>> components = new HashMap<>();
        int w = sequence.getSizeX();
        for (int t = 0; t < sequence.getSizeT(); t++)
        {
            int[] pixels = sequence.getImage(t, 0).getRaster().getSamples(0, 0, w, sequence.getSizeY(), 0, (int[]) null);
            double mean = Arrays.stream(pixels).average().getAsDouble();
            components.put(t, new ArrayList<>());
            for (int start = 0; start < pixels.length; start++)
            {
                if (pixels[start] <= mean) continue;
                ConnectedComponent component = new ConnectedComponent();
                ArrayDeque<Integer> stack = new ArrayDeque<>(List.of(start));
                while (!stack.isEmpty())
                {
                    int i = stack.pop(), x = i % w;
                    if (i < 0 || i >= pixels.length || pixels[i] <= mean) continue;
                    pixels[i] = Integer.MIN_VALUE;
                    component.add(new Point(x, i / w));
                    stack.addAll(List.of(x > 0 ? i - 1 : -1, x < w - 1 ? i + 1 : -1, i - w, i + w));
                }
                if (component.size() >= minSize && component.size() <= maxSize) components.get(t).add(component);
            }
        }
        return components;
    }

    public void declareInput(VarList inputMap)
    {
        inputMap.add("input", input);
    }

    public void declareOutput(VarList outputMap)
    {
        outputMap.add("ROI", output);
    }

    public void run()
    {
        output.setValue(hierarchicalKMeans(SequenceUtil.extractFrame(input.getValue(true), 0), 0, 10, 100, 3000, null)
                .get(0).toArray(new ROI[0]));
    }
}
