/*
 * Checks the challenge plug-in end to end. Two tests build tracks by hand, export them and read
 * back res_track.txt and the label masks. One test runs Icy headless on synthetic TIFF frames, and
 * one runs it with a window and checks that protocol 55 comes from a local repository. JUnit
 * creates a new instance for each test, so tmp and group start empty every time; track fills group
 * and export writes it.
 */
package plugins.adufour.ctc;

import static org.junit.Assert.*;

import icy.image.IcyBufferedImage;
import icy.main.Icy;
import icy.roi.ROI;
import icy.sequence.Sequence;
import icy.type.DataType;

import java.awt.Point;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.*;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.*;
import org.junit.rules.TemporaryFolder;

import com.sun.net.httpserver.HttpServer;

import plugins.adufour.activecontours.ActiveContour;
import plugins.fab.trackmanager.*;
import repository.ProtocolRepository;

// runs in target/classes, by the protocol (see pom.xml)
public class CellTrackingChallenge2015Test
{
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    String plugin = CellTrackingChallenge2015.class.getName();

    TrackGroup group = new TrackGroup();

    /**
     * Reads xy as x,y pairs, so its length must be even. It adds one contour on the same region
     * for each t from start to end inclusive; track(0, 1, 2, 2, 3, 2) covers (2,2) and (3,2) at
     * t=0 and t=1.
     */
    TrackSegment track(int start, int end, int... xy)
    {
        ROI region = new ROI();
        for (int i = 0; i < xy.length; i += 2)
            region.add(new Point(xy[i], xy[i + 1]));
        TrackSegment segment = new TrackSegment();
        for (int t = start; t <= end; t++)
            segment.getDetectionList().add(new ActiveContour(region, t));
        group.getTrackSegmentList().add(segment);
        return segment;
    }

    File export(String folder) throws Exception
    {
        ExportCTCResults export = new ExportCTCResults();
        export.inSeq.setValue(new Sequence("dim"));
        for (int t = 0; t < 3; t++)
            export.inSeq.getValue(true).setImage(t, 0, new IcyBufferedImage(20, 20, 1, DataType.USHORT));
        export.tracks.setValue(group);
        export.folder.setValue(tmp.newFolder("Fluo-N2DH-SIM+", folder));
        export.run();
        return export.folder.getValue(true);
    }

    /**
     * Joins the label at (x, y) in mask000 to mask002 as decimal digits, so "110" means label 1 at
     * t=0 and t=1 and none at t=2. Only single-digit labels read back unambiguously.
     */
    String labels(File folder, int x, int y) throws Exception
    {
        String labels = "";
        for (int t = 0; t < 3; t++)
            labels += ImageIO.read(new File(folder, "mask00" + t + ".tif")).getRaster().getSample(x, y, 0);
        return labels;
    }

    @Test
    public void exportWritesNonEmptyTracksWithParentsAndLabels() throws Exception
    {
        TrackSegment mother = track(0, 1, 2, 2, 3, 2);
        // The expected output has no line for this empty segment, yet the daughter gets label 3,
        // so labels are expected to follow list position.
        group.getTrackSegmentList().add(new TrackSegment());
        TrackSegment daughter = track(2, 2, 10, 10);
        java.lang.reflect.Field previousList = TrackSegment.class.getDeclaredField("previousList");
        previousList.setAccessible(true);
        ((List<TrackSegment>) previousList.get(daughter)).add(mother);

        File folder = export("01_RES");

        assertEquals(List.of("1 0 1 0", "3 2 2 1"), Files.readAllLines(new File(folder, "res_track.txt").toPath()));
        assertEquals("110", labels(folder, 3, 2));
        assertEquals("003", labels(folder, 10, 10));
    }

    @Test
    public void exportFillsConvexHullsForSecondSimulatedDataSet() throws Exception
    {
        // The region is an L of five pixels. Centre (3.5,3.5) lies inside its convex hull, whose
        // slanted edge is x + y = 8, while (4.5,4.5) sums to 9 and lies outside.
        track(0, 0, 2, 2, 3, 2, 4, 2, 2, 3, 2, 4);

        File folder = export("02_RES");

        assertEquals("100", labels(folder, 3, 3));
        assertEquals("000", labels(folder, 4, 4));
    }

    @Test
    public void headlessRunTracksAndLabelsTwoBlobs() throws Exception
    {
        File data = tmp.newFolder("Fluo-N2DH-SIM+", "01");
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_BYTE_GRAY);
        // At row 15, i % 30 equals x % 30, so both x = 15 and x = 45 give distance 0 and are
        // bright.
        for (int i = 0; i < 64 * 64; i++)
            image.getRaster().setSample(i % 64, i / 64, 0, Math.hypot(i % 30 - 15, i / 64 - 15) < 7 ? 200 : 10);
        for (int t = 0; t < 3; t++)
            ImageIO.write(image, "tif", new File(data, "t00" + t + ".tif"));

        Icy.main(new String[] { "-hl", "-x", plugin, data.getParent(), "01" });

        File results = new File(data.getParent(), "01_RES");
        assertEquals(List.of("1 0 2 0", "2 0 2 0"), Files.readAllLines(new File(results, "res_track.txt").toPath()));
        assertEquals("111", labels(results, 15, 15));
        assertEquals("222", labels(results, 45, 15));
    }

    @Test
    public void guiRunDownloadsProtocol55() throws Exception
    {
        Path served = Files.copy(Paths.get("Fluo-N2DH-SIM+-01.protocol"), tmp.getRoot().toPath().resolve("55.protocol"));
        // Port 0 picks a free port. The proxy settings route plain-HTTP requests to this server,
        // which answers protocol id 55 with the copied file.
        HttpServer server = ProtocolRepository.start(0, tmp.getRoot());
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", "" + server.getAddress().getPort());

        Icy.main(new String[] { "-x", plugin });

        server.stop(0);
        System.clearProperty("http.proxyHost");
        assertEquals(Files.readString(served), Files.readString(Paths.get("protocols/CellTrackingChallenge2015.protocol")));
    }
}
