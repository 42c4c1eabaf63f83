package com.welvavex.bluebottle.remoteapi.utilities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class ApkInstallerTest {
    private static final byte[] APK = "PK\u0003\u0004 a service apk".getBytes();

    @Rule
    public TemporaryFolder mFolder = new TemporaryFolder();

    private final Application mContext = RuntimeEnvironment.getApplication();
    private final ApkInstaller mInstaller = new ApkInstaller(mContext);
    private HttpServer mServer;
    private String mApkUrl;

    @Before
    public void setUp() throws Exception {
        mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        mServer.createContext("/BlueBottleService.apk", exchange -> {
            exchange.sendResponseHeaders(200, APK.length);
            try (OutputStream body = exchange.getResponseBody()) {
                body.write(APK);
            }
        });
        mServer.start();
        mApkUrl = "http://127.0.0.1:" + mServer.getAddress().getPort() + "/BlueBottleService.apk";
    }

    @After
    public void tearDown() {
        mServer.stop(0);
    }

    @Test
    public void downloadsWhatTheServerAnswers() throws Exception {
        ByteArrayOutputStream downloaded = new ByteArrayOutputStream();
        assertTrue(mInstaller.downloadFileFromHttpServer(mApkUrl, downloaded));
        assertArrayEquals(APK, downloaded.toByteArray());

        int closedPort;
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            closedPort = socket.getLocalPort();
        }
        assertFalse(mInstaller.downloadFileFromHttpServer("http://127.0.0.1:" + closedPort + "/x.apk",
                new ByteArrayOutputStream()));
    }

    @Test
    public void installingStartsTheViewIntentForTheApk() throws Exception {
        assertTrue(mInstaller.installBluebottleService());
        Intent view = shadowOf(mContext).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse("BlueBottleService1.0.1996.apk"), view.getData());

        File folder = mFolder.newFolder();
        assertTrue(mInstaller.installApk2(mApkUrl, folder.getPath()));
        File apk = new File(folder, "bluebottleservice.apk");
        assertArrayEquals(APK, Files.readAllBytes(apk.toPath()));
        Intent install = shadowOf(mContext).getNextStartedActivity();
        assertEquals(Uri.fromFile(apk), install.getData());
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    private boolean shouldInstallOver(String installedVersion) {
        PackageInfo service = new PackageInfo();
        service.packageName = "com.welvavex.bluebottle";
        service.versionName = installedVersion;
        shadowOf(mContext.getPackageManager()).installPackage(service);
        return mInstaller.shouldInstallNewBBService();
    }

    @Test
    public void aServiceOtherThanTheCompatibleOneIsReplaced() {
        assertTrue("not installed", mInstaller.shouldInstallNewBBService());
        assertTrue("other major", shouldInstallOver("2.0.1996"));
        assertTrue("other minor", shouldInstallOver("1.1.1996"));
        assertTrue("older build", shouldInstallOver("1.0.1990"));
        assertFalse("newer build", shouldInstallOver("1.0.2001"));
        assertFalse("same build", shouldInstallOver("1.0.1996"));
    }
}
