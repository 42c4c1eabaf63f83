/*
 * Static helpers shared by the remote API. They cover package version lookup, UTC time-stamped
 * file names, stream copying and directory creation, plus zip extraction built on those last two.
 * They also turn the solution type and RTK mode enums into display labels. ApkInstaller relies on
 * getAppVersion and copyFile.
 */
package com.welvavex.bluebottle.remoteapi.utilities;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.welvavex.bluebottle.remoteapi.protocolbuffers.BlueBottleCallBack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Calendar;
import java.util.TimeZone;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class Utils {

    /**
     * Resolved once so that every timestamp uses UTC whatever the device time zone is.
     */
    private static final TimeZone utcTimeZone = TimeZone.getTimeZone("UTC");

    /**
     * Returns the package's versionName, or null when the package is not installed; ApkInstaller
     * treats that null as a reason to reinstall.
     */
    public static String getAppVersion(Context context, String packageName) {
        String version = null;
        try {

            PackageInfo pInfo = context.getPackageManager().getPackageInfo(packageName, 0);

            version = pInfo.versionName;

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }

    public static String getTimeStampedFileName(String serialnumber, String fileExtension) {
        Calendar today = Calendar.getInstance(utcTimeZone);
        // The result is the serial number followed by year, month, day, hour and minute, each part
        // after the year zero-padded to two digits. MONTH gets +1 because Calendar counts months
        // from zero. A null extension becomes ".dat". With no seconds in the name, two calls
        // within the same minute give the same name.
        StringBuilder logFileName = new StringBuilder(
                String.format("%s%d%02d%02d%02d%02d", serialnumber,
                today.get(Calendar.YEAR), (today.get(Calendar.MONTH) + 1),
                today.get(Calendar.DATE), today.get(Calendar.HOUR_OF_DAY),
                today.get(Calendar.MINUTE)))
                .append(fileExtension != null ? fileExtension : ".dat");

        return logFileName.toString();
    }

    public static void copyFile(InputStream in, OutputStream out)
            throws IOException {
        byte[] buffer = new byte[1024];
        int read;
        // Stops when read returns -1 at end of stream; neither stream is closed or flushed here,
        // so callers own both.
        while ((read = in.read(buffer)) > 0) {
            out.write(buffer, 0, read);
        }
    }


    public static void tryToCreateDirectory(String toTry) throws IOException {
        File rt = new File(toTry);
        // mkdirs returns false when the directory already exists, so an error is raised only if
        // the path is still missing or is not a directory.
        boolean mkdir = rt.mkdirs();
        if (!mkdir && (!rt.exists() || !rt.isDirectory())) {
            throw new IOException("Couldn't create " + toTry);
        }
    }

    public static void unzipFile(final InputStream is, final String targetDirectory)
            throws IOException {
        tryToCreateDirectory(targetDirectory);
        // The trailing separator stops a sibling such as "target-other" from passing the prefix
        // check below.
        final String canonicalTarget = new File(targetDirectory).getCanonicalPath() + File.separator;
        final ZipInputStream zis = new ZipInputStream(is);
        ZipEntry ze;
        while ((ze = zis.getNextEntry()) != null) {
            // Reject entries that would be written outside the target directory
            File entryFile = new File(targetDirectory + File.separator + ze.getName());
            // getCanonicalPath resolves ".." segments, so an entry named "../x" resolves outside
            // the target and is rejected.
            if (!entryFile.getCanonicalPath().startsWith(canonicalTarget)) {
                throw new IOException("Invalid zip entry " + ze.getName());
            }
            if (ze.isDirectory()) {
                tryToCreateDirectory(targetDirectory + File.separator
                        + ze.getName());
            } else {
                final FileOutputStream fos = new FileOutputStream(
                        targetDirectory + File.separator + ze.getName());
                try {
                    // ZipInputStream reports end of stream at each entry boundary, so copyFile
                    // writes only the current entry; the zip stream and the caller's stream are
                    // not closed here.
                    copyFile(zis, fos);
                } finally {
                    fos.close();
                }
            }
        }
    }

    /**
     * A null solution type and any value without a case both map to "Unkown", spelled as in the
     * code.
     */
    public static String convertToString(BlueBottleCallBack.BlueBottleSolutionType solutionType) {
        String strSolutionType = null;
        if(solutionType == null) {
            strSolutionType = "Unkown";
        }
        else {
            switch (solutionType) {
                case SOLUTION_TYPE_AUTONOMOUS:
                    strSolutionType = "Autonomous";
                    break;
                case SOLUTION_TYPE_RTKFLOAT:
                    strSolutionType = "RTK Float";
                    break;
                case SOLUTION_TYPE_RTKFIXED:
                    strSolutionType = "RTK Fixed";
                    break;
                case SOLUTION_TYPE_DIFFERENTIAL:
                    strSolutionType = "Differential";
                    break;
                case SOLUTION_TYPE_RTX:
                    strSolutionType = "RTX";
                    break;
                case SOLUTION_TYPE_XFILL:
                    strSolutionType = "X-Fill";
                    break;
                case SOLUTION_TYPE_SBAS:
                    strSolutionType = "SBAS";
                    break;
                case SOLUTION_TYPE_XFILLRTX:
                    strSolutionType = "XFill RTX";
                    break;
                case SOLUTION_TYPE_RTXCODE:
                    strSolutionType = "RTX Code";
                    break;
                default:
                    strSolutionType = "Unkown";
            }
        }
        return strSolutionType;
    }

    /**
     * A null rtkMode makes the enum switch throw NullPointerException; any mode without a case
     * maps to "No Mode".
     */
    public static String convertToString(BlueBottleCallBack.RTKMode rtkMode) {
        String strRtkMode = null;
        switch (rtkMode) {
            case eCenterpointRTXRAM:
                strRtkMode = "Center Point RTX RAM";
                break;
            case eCenterpointRTX:
                strRtkMode = "Center Point RTX";
                break;
            case eRangepointRTX:
                strRtkMode = "Range Point RTX";
                break;
            case eSingleBaseRTK:
                strRtkMode = "Single Base RTK";
                break;
            case eNetworkRTK:
                strRtkMode = "Network RTK";
                break;
            default:
                strRtkMode = "No Mode";
        }
        return strRtkMode;
    }
}
