/*
 * Tests the static helpers in Utils on small inputs built inline: time-stamped names checked
 * against the current UTC minute, archives made in memory and unpacked into a temporary folder,
 * display names of solution types and RTK modes, and a package version read through Robolectric's
 * package manager.
 */
package com.welvavex.bluebottle.remoteapi.utilities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageInfo;

import com.welvavex.bluebottle.remoteapi.protocolbuffers.BlueBottleCallBack.BlueBottleSolutionType;
import com.welvavex.bluebottle.remoteapi.protocolbuffers.BlueBottleCallBack.RTKMode;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {
    @Rule
    public TemporaryFolder mFolder = new TemporaryFolder();

    private static String utcMinute() {
        // Builds the minute-precision stamp in UTC, as the names from Utils carry it, so the check
        // does not depend on the machine's time zone.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmm");
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date());
    }

    @Test
    public void fileNamesCarryTheSerialTheUtcMinuteAndTheExtension() {
        // Reading the minute before and after the calls allows for a minute boundary in between;
        // calls made at 12:59:59.9 may be stamped 1259 or 1300, and both are accepted.
        String before = utcMinute();
        String named = Utils.getTimeStampedFileName("5901R00123", ".T04");
        // A null extension falls back to .dat.
        String unnamed = Utils.getTimeStampedFileName("5901R00123", null);
        String after = utcMinute();

        assertTrue(named, named.equals("5901R00123" + before + ".T04") || named.equals("5901R00123" + after + ".T04"));
        assertTrue(unnamed, unnamed.equals("5901R00123" + before + ".dat") || unnamed.equals("5901R00123" + after + ".dat"));
    }

    private static byte[] zip(String... namesAndContents) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            // Arguments come as name and content pairs, hence the step of two, so the count must
            // be even.
            for (int i = 0; i < namesAndContents.length; i += 2) {
                zip.putNextEntry(new ZipEntry(namesAndContents[i]));
                // A null content writes an entry with no data, used with a trailing slash for a
                // folder entry.
                if (namesAndContents[i + 1] != null) {
                    zip.write(namesAndContents[i + 1].getBytes());
                }
                zip.closeEntry();
            }
        }
        return bytes.toByteArray();
    }

    @Test
    public void unzipsFoldersAndFilesAndNothingOutsideTheTarget() throws Exception {
        File target = new File(mFolder.getRoot(), "target");
        // The archive holds a folder entry, a file inside that folder, and a file at the top
        // level.
        Utils.unzipFile(new ByteArrayInputStream(zip("almanac/", null, "almanac/gps.alm", "GPS week 2345",
                "readme.txt", "hello")), target.getPath());

        assertTrue(new File(target, "almanac").isDirectory());
        assertArrayEquals("GPS week 2345".getBytes(), Files.readAllBytes(new File(target, "almanac/gps.alm").toPath()));
        assertArrayEquals("hello".getBytes(), Files.readAllBytes(new File(target, "readme.txt").toPath()));

        // An entry named ../escaped.txt would resolve to the parent of target; unzipFile must
        // reject it with an IOException.
        assertThrows(IOException.class, () -> Utils.unzipFile(new ByteArrayInputStream(zip("../escaped.txt", "x")),
                target.getPath()));
        // Checks the parent folder itself, where the escaped entry would have landed.
        assertFalse(new File(mFolder.getRoot(), "escaped.txt").exists());
    }

    @Test
    public void solutionTypesAndRtkModesAreNamed() {
        assertEquals("RTK Fixed", Utils.convertToString(BlueBottleSolutionType.SOLUTION_TYPE_RTKFIXED));
        assertEquals("XFill RTX", Utils.convertToString(BlueBottleSolutionType.SOLUTION_TYPE_XFILLRTX));
        // A null solution type and UNRECOGNIZED give the same fallback text.
        assertEquals("Unkown", Utils.convertToString((BlueBottleSolutionType) null));
        assertEquals("Unkown", Utils.convertToString(BlueBottleSolutionType.UNRECOGNIZED));
        assertEquals("Network RTK", Utils.convertToString(RTKMode.eNetworkRTK));
        // Unrecognized RTK modes have their own fallback text, No Mode.
        assertEquals("No Mode", Utils.convertToString(RTKMode.UNRECOGNIZED));
    }

    @Test
    public void theAppVersionIsTheInstalledVersionName() {
        Application context = RuntimeEnvironment.getApplication();
        PackageInfo service = new PackageInfo();
        service.packageName = "com.welvavex.bluebottle";
        service.versionName = "1.0.1996";
        // Robolectric's shadow package manager lets the test install a package with a chosen
        // versionName.
        shadowOf(context.getPackageManager()).installPackage(service);

        assertEquals("1.0.1996", Utils.getAppVersion(context, "com.welvavex.bluebottle"));
        // A package that is not installed gives null rather than an exception.
        assertNull(Utils.getAppVersion(context, "com.example.absent"));
    }
}
