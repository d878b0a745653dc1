/*
 * Runs a segmentation-and-tracking workflow either interactively or from the command line. With a
 * GUI, it downloads a protocol, saves it to the protocols folder and opens it in the protocol
 * editor. Headless, it builds input and result folder paths from the first two command-line
 * arguments, loads a protocol file named after them, points the workflow's first block at those
 * folders and runs it. A second, private routine runs a fixed pipeline: it loads every tif in a
 * folder into one time sequence and reshapes or median-filters it depending on the folder name. It
 * then seeds an active-contour tracker with objects that hierarchical k-means finds in the first
 * frame, and writes a track table plus one 16-bit label mask per frame.
 */
package plugins.adufour.ctc;

import icy.file.FileUtil;
import icy.file.Loader;
import icy.file.Saver;
import icy.image.IcyBufferedImage;
import icy.main.Icy;
import icy.network.NetworkUtil;
import icy.plugin.abstract_.PluginActionable;
import icy.roi.ROI;
import icy.sequence.Sequence;
import icy.sequence.SequenceUtil;
import icy.type.DataType;
import icy.util.StringUtil;
import icy.util.XMLUtil;

import java.io.File;
import java.io.FileFilter;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Document;

import plugins.adufour.activecontours.ActiveContour;
import plugins.adufour.activecontours.ActiveContours;
import plugins.adufour.blocks.lang.WorkFlow;
import plugins.adufour.blocks.util.BlocksML;
import plugins.adufour.connectedcomponents.ConnectedComponent;
import plugins.adufour.filtering.ConvolutionException;
import plugins.adufour.filtering.Median;
import plugins.adufour.hierarchicalkmeans.HierarchicalKMeans;
import plugins.adufour.protocols.Protocols;
import plugins.fab.trackmanager.TrackGroup;
import plugins.fab.trackmanager.TrackSegment;

public class CellTrackingChallenge2015 extends PluginActionable
{
    /**
     * In GUI mode this returns right after loading the protocol, so the headless section below
     * runs only when no main interface window exists.
     */
    @Override
    public void run()
    {
        // // EXECUTED IN GUI MODE ////////////////////////////////////////////////////////////////////////
        
        if (!Icy.getMainInterface().isHeadLess())
        {
            try
            {
                // The protocol is always saved under this class's simple name in the
                // downloaded-protocols folder, so each GUI run overwrites the same file before
                // loading it.
                final String filePath = Protocols.downloadedProtocolFolder + File.separator + getClass().getSimpleName() + ".protocol";
                final FileOutputStream output = new FileOutputStream(filePath);
                output.write(NetworkUtil.download(
                        "http://icy.bioimageanalysis.org/repository/getProtocolFile?protocolId=55&version=1", null, false));
                // The stream is closed before loadWorkFlow so that the file is completely written
                // when the workflow reads it.
                output.close();
                Protocols.loadWorkFlow(new File(filePath));
            }
            catch (final IOException e)
            {
                // Download and save failures are rethrown unchecked because run() cannot declare
                // IOException.
                throw new RuntimeException(e);
            }
            
            return;
        }
        
        // // EXECUTED IN HEADLESS MODE ////////////////////////////////////////////////////////////////
        
        // assume the command line is <javaw> <-c protocolPlugin> <dataFolderPath> <datasetName>
        final String[] args = Icy.getCommandLinePluginArgs();
        
        // guess the protocol file to load
        // protocols are named <dataFolderName>-<datasetName>.protocol
        
        // 1. load the XML protocol file
        final String inputFolder = args[0] + File.separator + args[1];
        // Results go to a sibling folder ending in "_RES": data folder "/data/sets" with dataset
        // "01" gives input "/data/sets/01" and output "/data/sets/01_RES".
        final String outputFolder = inputFolder + "_RES";
        // Only the last path element of args[0] is used, and the name is resolved against the
        // working directory, so "/data/sets" and "01" give "sets-01.protocol". If there is no
        // separator, lastIndexOf returns -1 and the whole of args[0] is kept.
        final String protocolFile = args[0].substring(args[0].lastIndexOf(File.separator) + 1) + "-" + args[1] + ".protocol";
        
        final Document xml;
        // A null document ends the process with status -1 before any workflow is built.
        if ((xml = XMLUtil.loadDocument(protocolFile)) == null)
        {
            System.err.println(protocolFile + " is not a XML file or is invalid");
            System.exit(-1);
        }
        
        System.out.println("Loading workflow...");
        final WorkFlow workFlow = new WorkFlow();
        BlocksML.getInstance().loadWorkFlow(xml, workFlow);
        
        // The cast requires block 0 of the protocol to be a CTCInput; any other first block throws
        // ClassCastException. Both folder variables are then overwritten, so folders stored in the
        // protocol are ignored.
        final CTCInput input = (CTCInput) workFlow.getBlock(0).getBlock();
        input.dataFolder.setValue(new File(inputFolder));
        input.resultFolder.setValue(new File(outputFolder));
        
        System.out.println("Running workflow...");
        workFlow.run();
    }
    
    /**
     * Expects args[0] as the input folder, args[1] as the export folder and args[2] as the tracker
     * parameter file. It always ends by exiting the JVM with status 0, even after export errors
     * have been printed.
     */
    private void runISBI2014()
    {
        final long tic = System.nanoTime();
        System.out.println("ISBI 2014 Tracking Challenge");
        
        final String[] args = Icy.getCommandLinePluginArgs();
        
        System.out.println("Loading data set from " + args[0]);
        
        final String folderIN = args[0];
        
        // 1. LOAD THE DATASET
        
        final String[] files = FileUtil.getFiles(folderIN, new FileFilter()
        {
            @Override
            public boolean accept(File file)
            {
                // The match is case-insensitive on the path ending, so ".TIF" is accepted but
                // ".tiff" is not.
                return file.getPath().toLowerCase().endsWith("tif");
            }
        }, false, false, false);
        
        final Sequence[] frames = new Sequence[files.length];
        
        for (int i = 0; i < files.length; i++)
        {
            // Only series 0 of each file is loaded.
            Sequence frame = Loader.loadSequence(files[i], 0, false);
            
            if (frame.getSizeT() > 0)
            {
                SequenceUtil.convertToStack(frame);
            }
            
            frames[i] = frame;
        }
        
        // Frames are joined along T in the order FileUtil returned the files, so that order fixes
        // frame numbering.
        Sequence seqIN = SequenceUtil.concatT(frames);
        
        // 3. PRE-PROCESSING STEP
        
        boolean is3D = false;
        
        if (folderIN.contains("H157"))
        {
            if (folderIN.endsWith("01"))
            {
                int slices = 35;
                is3D = true;
                // Here the loaded images are a flat run of slices that adjustZT regroups into
                // stacks of 35; for example, 700 frames become 20 time points of 35 slices.
                SequenceUtil.adjustZT(seqIN, slices, seqIN.getSizeT() / slices, false);
            }
            else if (folderIN.endsWith("02"))
            {
                int slices = 80;
                is3D = true;
                SequenceUtil.adjustZT(seqIN, slices, seqIN.getSizeT() / slices, false);
            }
            else
                System.out.println("Error: unknown dataset: " + folderIN);
        }
        else if (folderIN.contains("N3DH"))
        {
            System.out.println("Filtering input data...");
        }
        
        // finally, smooth the resulting 2D image in each slice, independently
        if (!is3D)
        {
            // Only 2D data is median-filtered; both 3D branches skip filtering entirely.
            seqIN = new Median().filterSquare(seqIN, new int[] { 2, 2 });
        }
        
        if (!Icy.getMainInterface().isHeadLess()) addSequence(seqIN);
        
        // 5. TRACKING STEP
        
        System.out.println("Loading tracker...");
        
        ActiveContours tracker = new ActiveContours();
        tracker.initialize();
        
        System.out.println("Parameter file : " + args[2]);
        
        File f = new File(args[2]);
        
        // Tracker parameters come from the file before inputs are set, so the file controls the
        // contour behaviour for the whole run.
        tracker.loadParameters(f);
        
        ArrayList<ROI> rois = new ArrayList<ROI>();
        
        try
        {
            // Seeds are detected on time point 0 only; later frames are reached through the
            // tracker.
            Sequence t0 = SequenceUtil.extractFrame(seqIN, 0);
            
            System.out.println("Pre-detecting objects...");
            
            // Detection bounds depend on dimensionality: 3D uses sizes 10000 to 1000000 with 3
            // classes, while 2D uses 100 to 3000 with 10 classes.
            int minSize = is3D ? 10000 : 100;
            int maxSize = is3D ? 1000000 : 3000;
            int nbClasses = is3D ? 3 : 10;
            
            Map<Integer, List<ConnectedComponent>> map = HierarchicalKMeans.hierarchicalKMeans(t0, 4, nbClasses,
                    minSize, maxSize, null);
            
            // Only the components stored under key 0 of the result map become seed ROIs.
            rois.ensureCapacity(map.get(0).size());
            
            for (ConnectedComponent cc : map.get(0))
            {
                rois.add(cc.toROI());
            }
        }
        catch (ConvolutionException e1)
        {
            // A convolution failure during detection ends the process with status 1, so no
            // tracking or export happens.
            System.out.println("Error filtering the data. Exiting...");
            System.exit(1);
        }
        
        System.out.println("Tracking " + rois.size() + " ROI");
        
        tracker.input.setValue(seqIN);
        tracker.roiInput.setValue(rois.toArray(new ROI[0]));
        
        tracker.execute();
        
        TrackGroup tg = tracker.getTrackGroup();
        
        // 6. EXPORT THE RESULTS
        
        final String exportFolder = args[1] + File.separator;
        System.out.println("Export folder: " + exportFolder);
        
        System.out.println("Exporting tracks...");
        
        // The label sequence copies the input's width, height and number of time points, with one
        // 16-bit channel at a single z position.
        Sequence binSeq = new Sequence("Labeled output");
        for (int t = 0; t < seqIN.getSizeT(); t++)
            binSeq.setImage(t, 0, new IcyBufferedImage(seqIN.getSizeX(), seqIN.getSizeY(), 1, DataType.USHORT));
        
        try
        {
            File resFile = FileUtil.createFile(exportFolder + "res_track.txt");
            FileWriter w = new FileWriter(resFile);
            
            ArrayList<TrackSegment> tracks = tg.getTrackSegmentList();
            
            for (TrackSegment segment : tracks)
            {
                // Track ids are 1-based positions in the segment list, which leaves 0 for
                // background and for "no parent". Empty segments are skipped below but still use
                // up their id.
                int id = tracks.indexOf(segment) + 1;
                if (segment.getDetectionList().size() == 0) continue;
                
                int start = segment.getFirstDetection().getT();
                int end = segment.getLastDetection().getT();
                
                // Every time point from first to last detection is drawn, and each detection is
                // cast to ActiveContour.
                for (int t = start; t <= end; t++)
                {
                    ActiveContour contour = (ActiveContour) segment.getDetectionAtTime(t);
                    contour.toSequence(binSeq, id);
                }
                
                // use a bit of Java voodooo to get the parent list
                Field field = TrackSegment.class.getDeclaredField("previousList");
                field.setAccessible(true);
                ArrayList<TrackSegment> parents = (ArrayList<TrackSegment>) field.get(segment);
                // Only the first parent counts, mapped to its own 1-based id; a segment with no
                // parent gets 0.
                int parent = (parents.size() == 0) ? 0 : tracks.indexOf(parents.get(0)) + 1;
                
                // Each line reads "id start end parent"; for example, "3 5 12 1" is track 3
                // spanning frames 5 to 12 and descending from track 1.
                w.write(id + " " + start + " " + end + " " + parent + "\n");
            }
            
            System.out.println("Exporting labels...");
            for (int t = 0; t < binSeq.getSizeT(); t++)
            {
                // Frame numbers are padded to three digits, so frame 7 is saved as mask007.tif.
                File imageFile = FileUtil.createFile(exportFolder + "mask" + StringUtil.toString(t, 3) + ".tif");
                Saver.save(SequenceUtil.extractFrame(binSeq, t), imageFile, false, false);
            }
            
            w.flush();
            w.close();
            
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        catch (SecurityException e)
        {
            e.printStackTrace();
        }
        catch (NoSuchFieldException e)
        {
            e.printStackTrace();
        }
        catch (IllegalArgumentException e)
        {
            e.printStackTrace();
        }
        catch (IllegalAccessException e)
        {
            e.printStackTrace();
        }
        
        long tac = System.nanoTime();
        // Nanoseconds are divided by 10^6 to give milliseconds.
        long time = (tac - tic) / 1000000;
        
        System.out.println("Full process executed in " + time + "ms");
        
        System.out.println("Au revoir.");
        
        System.exit(0);
    }
}
