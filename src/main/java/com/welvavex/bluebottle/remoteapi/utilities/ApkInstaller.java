/*
 * Launches installation of the service APK and decides whether the installed service package
 * matches a fixed compatible version. installBluebottleService builds a file name from
 * compatibleVersion and passes it to installApk, which fires an ACTION_VIEW intent through the
 * stored Context. installApk2 instead downloads from a URL into externalPath through
 * downloadFileFromHttpServer, then opens the package installer on the saved file.
 * shouldInstallNewBBService reads the installed version through Utils.getAppVersion and compares
 * the major, minor and build numbers with compatibleVersion.
 */
package com.welvavex.bluebottle.remoteapi.utilities;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ApkInstaller {

    private static final String TAG = ApkInstaller.class.getSimpleName();
    private Context context;
    /**
     * Expected version in major.minor.build form; it names the APK file and is the reference for
     * the version comparison.
     */
    private static final String compatibleVersion = "1.0.1996";

    public ApkInstaller(Context lcontext) {
        context = lcontext;
    }

    /**
     * Streams the GET response body into os through Utils.copyFile and returns true only if the
     * whole copy finished without an exception; any failure is printed and gives false. The
     * response stream is closed here, but os is left for the caller to close.
     */
    public boolean downloadFileFromHttpServer(String UrlToRead, OutputStream os) {
        Log.i(TAG, "downloadFileFromHttpServer");
        InputStream in = null;
        boolean ret = false;
        try {
            URL url;
            url = new URL(UrlToRead);
            // For a URL whose connection is not an HttpURLConnection, this cast throws
            // ClassCastException, which the catch below turns into false.
            HttpURLConnection urlConnection = (HttpURLConnection) url
                    .openConnection();
            urlConnection.setRequestMethod("GET");
            urlConnection.connect();
            in = urlConnection.getInputStream();
            Utils.copyFile(in, os);
            ret = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try { if (in != null) in.close(); } catch (Exception e) {}
        }

        return ret;
    }

    /**
     * Returns true as soon as the view intent is started, so the result says nothing about whether
     * installation succeeded.
     */
    public boolean installBluebottleService() {
        Log.i(TAG, "installBluebottleService");

        String BlueBottleServiceUrl = getBluebottleServiceUrl();
        boolean ret = false;
        if(BlueBottleServiceUrl != null) {
          installApk(BlueBottleServiceUrl);
          ret = true;
        }

        return ret;
    }

    private String getBluebottleServiceUrl() {
        // With compatibleVersion "1.0.1996" this gives "BlueBottleService1.0.1996.apk".
        String url = "BlueBottleService" + compatibleVersion + ".apk";
        return url;
    }

    public void installApk(String url) {
        Log.i(TAG, "installApk");
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // NEW_TASK is required when the Context is not an Activity; MULTIPLE_TASK lets repeated
        // launches open separate tasks.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        Log.d(TAG, "Launching intent for download");
        context.startActivity(intent);
    }

    public boolean installApk2(String url, String externalPath) {
        Log.i(TAG, "installApk2");
        // Every download goes to the same name in externalPath, and FileOutputStream truncates any
        // earlier copy.
        File file = new File(externalPath + File.separator + "bluebottleservice.apk");
        FileOutputStream fos = null;
        boolean retval = false;
        try {
            try {
                fos = new FileOutputStream(file);
                retval = downloadFileFromHttpServer(url, fos);

            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        } finally {
            // The stream is closed before the installer is launched, so the installer sees the
            // finished file.
            try { if (fos != null) fos.close(); } catch (IOException e) {}
        }
        // retval also stays false when the file could not be opened, so both the open failure and
        // the download failure end here.
        if(!retval) {
            Log.e(TAG, "Download failed");
            return false;
        }
        // Intent to install the apk
        Intent promptInstall = new Intent(Intent.ACTION_VIEW);
        promptInstall.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        // The package-archive MIME type routes the intent to the system package installer.
        promptInstall.setDataAndType(Uri.fromFile(file),
                "application/vnd.android.package-archive");
        context.startActivity(promptInstall);
        return true;
    }

    /**
     * Returns true when the package is missing, when the major or minor number differs in either
     * direction, or when the installed build is lower. Equal or higher builds and short version
     * strings return false. Examples: 1.0.1990 gives true, 1.0.2000 gives false, 2.0.0 gives true.
     * A non-numeric part makes Integer.parseInt throw NumberFormatException, which is not caught
     * here.
     */
    public boolean shouldInstallNewBBService()
    {
        Log.i(TAG, "VersionCompare ");

        String currentVersion = Utils.getAppVersion(context, "com.welvavex.bluebottle");
        boolean reinstallBBService = false;

        if(currentVersion == null) {
            Log.e(TAG, "App not installed");
            reinstallBBService = true;
        }
        else if(compatibleVersion == null) {
            Log.e(TAG, "Compatible version not set correctly");
        }
        else {
            Log.i(TAG, "installedVersion " + currentVersion + ", compatibleVersion " +compatibleVersion);

            String[] vals1 = currentVersion.split("\\.");
            String[] vals2 = compatibleVersion.split("\\.");

            // Both strings need at least three dot-separated parts; any parts after the third are
            // ignored.
            if(vals1.length >= 3 && vals2.length >= 3) {
                int installedVersionMajor = Integer.parseInt(vals1[0]);
                int MajorVersion = Integer.parseInt(vals2[0]);

                if(installedVersionMajor != MajorVersion) {
                    Log.d(TAG, "Major version code mismatch");
                    reinstallBBService = true;
                }
                else {
                    int installedVersionMinor = Integer.parseInt(vals1[1]);
                    int MinorVersion = Integer.parseInt(vals2[1]);

                    if(installedVersionMinor != MinorVersion) {
                        Log.d(TAG, "Minor verison mismatch");
                        reinstallBBService = true;
                    }
                    else {
                        int installedVersionBuildNo = Integer.parseInt(vals1[2]);
                        int BuildNo = Integer.parseInt(vals2[2]);

                        // An equal build number leaves reinstallBBService false.
                        if (installedVersionBuildNo < BuildNo) {
                            Log.d(TAG, "installedVersionBuildNo < BuildNo");
                            reinstallBBService = true;
                        } else if (installedVersionBuildNo > BuildNo) {
                            Log.d(TAG, "installedVersionBuildNor > BuildNo");
                            reinstallBBService = false;
                        }
                    }
                }
            }
            else {
                Log.e(TAG, "Error in version string length");
            }
        }

        return reinstallBBService;
    }
}
